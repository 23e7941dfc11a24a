package x1;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdItem;

import java.util.ArrayList;

import adapters.AppListAdapter.AppHolder;

/**
 * Strip of promoted apps from the ad list, shown like AppListAdapter's items.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppHolder> {
    private final Context context;
    private final ArrayList<AdItem> apps;
    private final int width;
    private final int height;

    public AppsAdapter(Context context, ArrayList<AdItem> apps, int width, int height) {
        this.context = context;
        this.apps = apps;
        this.width = width;
        this.height = height;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AppHolder.create(context, parent, width, height);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        AdItem app = apps.get(position);
        holder.bind(app.getAppName(), app.getIconUrl(), app.getAppPackage());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
