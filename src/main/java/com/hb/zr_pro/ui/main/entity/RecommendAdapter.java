/*
 * A RecyclerView adapter for recommended subscription rows. Each card shows a name, an abstract
 * and a logo on a day or night background. The night setting is read once in the constructor, and
 * the context is saved in onCreateViewHolder for the binds that follow. Tapping a card opens the
 * offline list or the detail screen, chosen by a stored flag read at tap time; the detail screen
 * opens with a shared transition from the logo. onViewRecycled cancels the logo's Glide load.
 */
package com.hb.zr_pro.ui.main.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.image.ImageLoader;
import app.image.SpUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    /**
     * Package-private and kept by reference; a null list gives a count of zero.
     */
    List<ResFindMore.RetObjBean.RowsBean> items;
    /**
     * Read only in the constructor, so a later change to the stored setting needs a new adapter
     * before it shows.
     */
    private boolean nightMode = false;

    /**
     * Set from the parent in onCreateViewHolder; the tap handler casts it to Activity.
     */
    private Context context;

    public RecommendAdapter(List<ResFindMore.RetObjBean.RowsBean> list) {
        this.items = list;

        nightMode = SpUtils.getBoolean(ProjectApplication.getContext(), "sys_night_mode", false);
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        context = parent.getContext();
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull RecommendViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any load still running for the logo, so a result for an earlier row cannot land
        // on the row bound next.
        ImageView imageView = holder.logoView;
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, final int position) {

        // setBackground resets the padding, so it is saved and restored
        if (nightMode) {
            // The four padding values are read before the background is replaced and written back
            // afterwards.
            int bottom = holder.rootLayout.getPaddingBottom();
            int top = holder.rootLayout.getPaddingTop();
            int right = holder.rootLayout.getPaddingRight();
            int left = holder.rootLayout.getPaddingLeft();
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.mipmap.ic_bg_recommend_dark));
            holder.rootLayout.setPadding(left, top, right, bottom);
        } else {
            int bottom = holder.rootLayout.getPaddingBottom();
            int top = holder.rootLayout.getPaddingTop();
            int right = holder.rootLayout.getPaddingRight();
            int left = holder.rootLayout.getPaddingLeft();
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.mipmap.ic_bg_recommend));
            holder.rootLayout.setPadding(left, top, right, bottom);
        }

        holder.nameView.setText(items.get(position).getName());
        holder.descView.setText(items.get(position).getAbstractContent());
        // A null or empty logo URL falls back to the placeholder resource.
        if (!TextUtils.isEmpty(items.get(position).getImg())) {
            ImageLoader.loadUrlThemed(context, items.get(position).getImg(), holder.logoView);

        } else {
            ImageLoader.loadResourceThemed(context, R.mipmap.ic_place, holder.logoView);
        }
        // The listener captures position and holder, so a tap uses the row at the index from the
        // last bind. The offline flag is read when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline branch passes single fields of the row, not the row itself.
                if (SpUtils.getBoolean(context, "key_show_offline_mode", false)) {
                    Intent intent = new Intent(context, OfflineListActivity.class);
                    intent.putExtra("key_link", items.get(position).getLink());
                    intent.putExtra("key_name", items.get(position).getName());
                    intent.putExtra("key_subscribe_id", items.get(position).getId());
                    intent.putExtra("key_is_tag", items.get(position).isIsTag());
                    intent.putExtra("key_img", items.get(position).getImg());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SubscribeDetailActivity.class);
                    // The whole row goes in as an extra, which putExtra accepts only as
                    // Serializable or Parcelable. No key_from extra is added here, unlike
                    // FindMoreAdapter.
                    intent.putExtra("key_subscribe_bean", items.get(position));

                    // Pairs the logo view with the transition name "img" for the scene transition.
                    Pair<View, String> pair = Pair.create(holder.itemView.findViewById(R.id.ir_iv_logo), "img");

                    @SuppressWarnings("unchecked")
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair);
                    context.startActivity(intent, options.toBundle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its public
     * itemView hides ViewHolder.itemView, and both point to the same view.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descView;
        ImageView logoView;
        public View itemView;
        RelativeLayout rootLayout;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.ir_tv_name);
            descView = itemView.findViewById(R.id.ir_tv_des);
            logoView = itemView.findViewById(R.id.ir_iv_logo);
            rootLayout = itemView.findViewById(R.id.ir_rl);
        }
    }
}
