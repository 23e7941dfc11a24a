package adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pesonal.adsdk.AppItem;

import java.util.ArrayList;

/**
 * Grid of promoted apps from the ad server's splash and exit lists.
 */
public class AppListAdapter extends PromotedAppsAdapter<AppItem> {

    public AppListAdapter(Context context, ArrayList<AppItem> apps, int width, int height) {
        super(context, apps, width, height);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        AppItem app = apps.get(position);
        holder.bind(app.getName(), app.getIconUrl(), app.getPackageName());
    }
}
