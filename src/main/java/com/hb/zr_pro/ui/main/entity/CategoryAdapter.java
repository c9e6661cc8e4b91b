/*
 * Shows feed rows as cards, each with a title, an abstract, a logo and a subscribe icon. Tapping
 * the icon passes the row and the tapped view to the listener given to setListener, so that
 * listener has to be set before any tap. Tapping the description area or the logo reads a stored
 * offline-mode flag at that moment. If the flag is on, it opens the offline list screen with the
 * row's link, name, id, tag flag and image as extras; if it is off, it opens the detail screen
 * carrying the whole row.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.image.SpUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The caller's list, kept as the same reference; a null list counts as no rows.
     */
    private List<ResFindMore.RetObjBean.RowsBean> categories;
    private Context context;
    /**
     * Built once from the constructor's context and reused for every card that is inflated.
     */
    private final LayoutInflater inflater;

    public CategoryAdapter(Context context, List<ResFindMore.RetObjBean.RowsBean> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Looks up each card's views once per inflated item_category layout, so binding needs no
     * further lookups.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, descView;
        ImageView subscribeButton, logoView;
        LinearLayout descLayout;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ic_tv_title);
            descView = itemView.findViewById(R.id.ic_tv_des);
            logoView = itemView.findViewById(R.id.ic_iv_logo);
            subscribeButton = itemView.findViewById(R.id.ic_btn_subscribe);
            descLayout = itemView.findViewById(R.id.ic_ll_des);
        }
    }

    /**
     * Uses FindMoreAdapter's click interface; the subscribe icon calls its onClick with the row
     * and the clicked view.
     */
    FindMoreAdapter.OnItemClickListener listener;
    public void setListener(FindMoreAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every click lambda captures the position passed to this bind call, so a tap reads the row at
     * that index when it happens.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        holder.titleView.setText(categories.get(position).getName());
        holder.descView.setText(categories.get(position).getAbstractContent());
        // A row with no image URL gets the bundled placeholder, loaded rounded; any other value is
        // loaded as a URL.
        if (TextUtils.isEmpty(categories.get(position).getImg())) {
            ImageLoader.loadResourceRoundedThemed(context, R.mipmap.ic_place,holder.logoView);
        } else {
            ImageLoader.loadUrlDefaultThemed(context, categories.get(position).getImg(),holder.logoView);
        }
        holder.subscribeButton.setOnClickListener(v -> listener.onClick(categories.get(position), v));
        // Both branches set a drawable, so a recycled card never keeps the previous row's
        // subscribe icon.
        if (!categories.get(position).isCheck()) {
            holder.subscribeButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_no_subscribed));
        } else {
            holder.subscribeButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_subscribed));
        }
        holder.descLayout.setOnClickListener(v -> {
            // The flag is read on each click, not at bind time, so switching offline mode affects
            // cards that are already shown.
            if (SpUtils.getBoolean(context,"key_show_offline_mode",false)) {
                Intent intent = new Intent(context, OfflineListActivity.class);
                intent.putExtra("key_link",categories.get(position).getLink());
                intent.putExtra("key_name",categories.get(position).getName());
                intent.putExtra("key_subscribe_id",categories.get(position).getId());
                intent.putExtra("key_is_tag",categories.get(position).isIsTag());
                intent.putExtra("key_img",categories.get(position).getImg());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SubscribeDetailActivity.class);
                // The row object itself is the extra, which Intent only accepts for Serializable
                // or Parcelable values.
                intent.putExtra("key_subscribe_bean", categories.get(position));
                context.startActivity(intent);
            }
        });
        // A tap on the logo opens the same screens, with the same extras, as a tap on the
        // description area.
        holder.logoView.setOnClickListener(v -> {
            if (SpUtils.getBoolean(context,"key_show_offline_mode",false)) {
                Intent intent = new Intent(context, OfflineListActivity.class);
                intent.putExtra("key_link",categories.get(position).getLink());
                intent.putExtra("key_name",categories.get(position).getName());
                intent.putExtra("key_subscribe_id",categories.get(position).getId());
                intent.putExtra("key_is_tag",categories.get(position).isIsTag());
                intent.putExtra("key_img",categories.get(position).getImg());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SubscribeDetailActivity.class);
                intent.putExtra("key_subscribe_bean",categories.get(position));
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }
}
