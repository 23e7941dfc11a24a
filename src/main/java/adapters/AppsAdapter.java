/*
 * Binds each AdItem into the shared promoted-app item. PromotedAppsAdapter inflates and sizes the
 * view, so this class only maps the item's name, icon URL and package to AppHolder.bind.
 */
package adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pesonal.adsdk.AdItem;

import java.util.ArrayList;

/**
 * Strip of promoted apps from the ad server's ad list.
 */
public class AppsAdapter extends PromotedAppsAdapter<AdItem> {

    public AppsAdapter(Context context, ArrayList<AdItem> apps, int width, int height) {
        super(context, apps, width, height);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        AdItem app = apps.get(position);
        holder.bind(app.getAppName(), app.getIconUrl(), app.getAppPackage());
    }
}
