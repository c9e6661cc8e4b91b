/*
 * Binds a list of subscription rows into RecyclerView cards, each showing a title, an abstract, a
 * logo, a large image, a blurred copy of that image with only its bottom corners rounded, and a
 * subscribe icon that reflects the row's checked state. Taps on the subscribe icon go to the
 * listener given through setListener. Taps on the description area or the logo open the offline
 * list or the detail screen, chosen by a stored flag read at tap time. The context saved in
 * onCreateViewHolder is reused by onBindViewHolder and onViewRecycled. onViewRecycled cancels the
 * Glide loads on the two large images.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.image.DensityUtils;
import app.image.ImageLoader;
import app.image.SpUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.hb.rssai.R;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

public class FindMoreAdapter extends RecyclerView.Adapter<FindMoreAdapter.FindMoreViewHolder> {

    /**
     * Kept by reference, so the caller's later edits show up on the next bind; a null list gives a
     * count of zero.
     */
    private List<ResFindMore.RetObjBean.RowsBean> items;
    /**
     * Called without a null check when the subscribe icon is tapped, so it must be set before
     * cards can be tapped.
     */
    private RssAdapter.OnSubscribeClickListener clickListener;
    /**
     * Null until the first onCreateViewHolder call; it is the parent's context, and the logo click
     * casts it to Activity.
     */
    private Context context;
    private boolean nightMode = false;

    public FindMoreAdapter(List<ResFindMore.RetObjBean.RowsBean> list) {
        this.items = list;

        nightMode = SpUtils.getBoolean(ProjectApplication.getContext(), "sys_night_mode", false);
    }

    /**
     * Replaces any earlier listener; the click handlers read this field when a tap happens, so
     * cards that are already bound use the new listener too.
     */
    public void setListener(RssAdapter.OnSubscribeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    @NonNull
    public FindMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one, parent, false);
        context = parent.getContext();
        return new FindMoreViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull FindMoreViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing both targets cancels loads still running for the row this holder showed before,
        // so a late result cannot land on the row bound next.
        ImageView imageView = holder.bgImage;
        ImageView bottomView = holder.bottomImage;
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
        if (bottomView != null) {
            Glide.with(context).clear(bottomView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FindMoreViewHolder holder, final int position) {
        // The final position is captured by the click listeners below, so each tap reads the row
        // at the index this holder was last bound with.
        holder.titleView.setText(items.get(position).getName());
        holder.descView.setText(items.get(position).getAbstractContent());

        // TextUtils.isEmpty is true for null as well as "", so rows with no logo URL get the
        // placeholder.
        if (TextUtils.isEmpty(items.get(position).getImg())) {
            ImageLoader.loadResourceRoundedThemed(context, R.mipmap.ic_place, holder.logoView);
        } else {
            ImageLoader.loadUrlDefaultThemed(context, items.get(position).getImg(), holder.logoView);
        }

        // Same rule for the large image: without a URL it shows the placeholder resource.
        if (TextUtils.isEmpty(items.get(position).getMaxImg())) {
            ImageLoader.loadResourceSized(context, R.mipmap.ic_place, holder.bgImage, 8);
        } else {
            ImageLoader.loadUrlRoundedSized(context, items.get(position).getMaxImg(), holder.bgImage, 8);
        }

        // Only the two bottom corners stay rounded
        RoundCornerTransform roundCornerTransform = new RoundCornerTransform(context, DensityUtils.dpToPx(context, 8.0F));
        roundCornerTransform.setCorners(false, false, true, true);
        // MultiTransformation applies its parts in the order given, so the rounded crop is made
        // first and the blur is applied to it.
        MultiTransformation blurRoundTransform = new MultiTransformation(roundCornerTransform,
                new BlurTransformation(100, 2));
        // This load has no empty-URL branch, unlike the two loads above, and takes getMaxImg
        // directly.
        Glide.with(context)
                .load(items.get(position).getMaxImg()).transform(blurRoundTransform)
                .into(holder.bottomImage);

        // isCheck selects the icon; the image is set on every bind so a reused holder does not
        // keep the previous row's state.
        if (!items.get(position).isCheck()) {
            holder.subscribeButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_no_subscribed));
        } else {
            holder.subscribeButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_subscribed));
        }

        holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row itself and the tapped view, so the listener can change the row
                // and update the icon.
                clickListener.onSubscribeClick(items.get(position), v);
            }
        });

        holder.desLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so changing the setting takes effect without
                // rebinding. The offline branch passes single fields; the detail branch passes the
                // whole row, which putExtra accepts only as Serializable or Parcelable.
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
                    intent.putExtra("key_subscribe_bean", items.get(position));
                    intent.putExtra("key_from", "one");
                    context.startActivity(intent);
                }
            }
        });
        // Opens the same two screens as the description area, but the detail screen opens with a
        // shared-element transition from the logo.
        holder.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    intent.putExtra("key_subscribe_bean", items.get(position));
                    intent.putExtra("key_from", "one");
                    // Looks up the same view as holder.logoView and pairs it with the transition
                    // name "img".
                    Pair<View, String> pair = Pair.create(holder.itemView.findViewById(R.id.ic_iv_logo), "img");
                    @SuppressWarnings("unchecked")
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair);
                    context.startActivity(intent, options.toBundle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called against it.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the child views once per inflated item. Its own itemView field hides
     * ViewHolder.itemView, but both point to the same view.
     */
    static class FindMoreViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        ImageView logoView;
        View itemView;
        ImageView bgImage;
        ImageView subscribeButton;
        LinearLayout desLayout;
        RelativeLayout rootLayout;
        ImageView bottomImage;

        public FindMoreViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.ic_tv_title);
            descView = itemView.findViewById(R.id.ic_tv_des);
            logoView = itemView.findViewById(R.id.ic_iv_logo);
            bgImage = itemView.findViewById(R.id.io_iv_bg);
            subscribeButton = itemView.findViewById(R.id.io_btn_subscribe);
            desLayout = itemView.findViewById(R.id.ic_ll_des);
            rootLayout = itemView.findViewById(R.id.io_rl_root);
            bottomImage = itemView.findViewById(R.id.io_iv_bottom);
        }
    }

    public interface OnItemClickListener {
        void onClick(ResFindMore.RetObjBean.RowsBean item, View v);
    }
}
