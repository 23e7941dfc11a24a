package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.AppItem;
import com.quanolin.messengerpro.chat.social.messengerlite.R;

import java.util.ArrayList;

import w1.NetworkUtils;

/**
 * Grid of promoted apps. Each item is width x height and shows the icon and the name before the
 * first comma.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    private final Context context;
    private final ArrayList<AppItem> apps;
    private final int width;
    private final int height;

    public AppListAdapter(Context context, ArrayList<AppItem> apps, int width, int height) {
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
        AppItem app = apps.get(position);
        holder.bind(app.getName(), app.getIconUrl(), app.getPackageName());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * One promoted app. A tap opens the link after the comma in the name when there is one, else
     * the app's store page.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        private AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }

        public static AppHolder create(Context context, ViewGroup parent, int width, int height) {
            View view = LayoutInflater.from(context).inflate(R.layout.s_item_app, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            return new AppHolder(view);
        }

        public void bind(String appName, String iconUrl, final String packageName) {
            final String[] data = appName.split(",");
            name.setText(data[0]);
            Glide.with(itemView.getContext()).load(iconUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = data.length > 1 ? data[1] : NetworkUtils.getStoreLink(packageName);
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            });
        }
    }
}
