/*
 * Base for the promoted-app lists. Each subclass implements onBindViewHolder for its own item type
 * and passes a name, an icon URL and a package to AppHolder.bind. Every item is inflated from one
 * layout and given the width and height passed in, so the caller sets the cell size. The list
 * reference is stored as given, so getItemCount reflects later edits to it once the adapter is
 * notified.
 */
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
import com.quanolin.messengerpro.chat.social.messengerlite.R;

import java.util.ArrayList;

import utils.NetworkUtils;

/**
 * Promoted apps, each item width x height, showing the icon and the name before the first comma.
 * A tap opens the link after the comma when there is one, else the app's store page.
 */
public abstract class PromotedAppsAdapter<T> extends RecyclerView.Adapter<PromotedAppsAdapter.AppHolder> {
    private final Context context;
    protected final ArrayList<T> apps;
    private final int width;
    private final int height;

    protected PromotedAppsAdapter(Context context, ArrayList<T> apps, int width, int height) {
        this.context = context;
        this.apps = apps;
        this.width = width;
        this.height = height;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.s_item_app, parent, false);
        // These params replace whatever size the layout file declares for the item root.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new AppHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }

        public void bind(String appName, String iconUrl, final String packageName) {
            final String[] data = appName.split(",");
            name.setText(data[0]);
            Glide.with(itemView.getContext()).load(iconUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);
            // The listener is set again on every bind because holders are reused for other
            // positions.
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
