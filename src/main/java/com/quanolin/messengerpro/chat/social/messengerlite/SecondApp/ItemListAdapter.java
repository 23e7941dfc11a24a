/*
 * Builds a grid of site tiles in which each tap fires an ACTION_VIEW intent, so the system chooses
 * the app that opens the site. Each holder looks up its icon and title views once, and binding
 * fills them from the lists for that position. The lists are stored as given, so edits show only
 * after the caller notifies the adapter.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SecondApp;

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

import com.quanolin.messengerpro.chat.social.messengerlite.R;

import java.util.ArrayList;

/**
 * Site tiles from three parallel lists: item i shows icons[i] and titles[i], and a tap opens
 * urls[i].
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {
    private final Context context;
    private final ArrayList<String> titles;
    private final ArrayList<Integer> icons;
    private final ArrayList<String> urls;

    public ItemListAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons, ArrayList<String> urls) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.urls = urls;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.t_item_site, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        // icons holds drawable resource ids, which setImageResource loads on each bind.
        holder.icon.setImageResource(icons.get(position));
        holder.title.setText(titles.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time selects the URL that opens, and the start
                // goes through the adapter's context rather than the tapped view's.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only titles sets the count, so icons and urls must hold at least as many entries.
        // Otherwise binding or a tap throws IndexOutOfBoundsException.
        return titles.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_site_icon);
            title = itemView.findViewById(R.id.tv_site_title);
        }
    }
}
