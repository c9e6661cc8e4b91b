/*
 * Binds a list of search-result rows to recycler item views, showing each row's source, title and
 * first image, and reports a tap on a row to the action listener. The list passed in is held by
 * reference and read on each bind. The holder caches the root and its three child views, so
 * binding only sets their content. The action listener must be set before a row is tapped, since
 * the click handler calls it directly.
 */
package com.hb.zr_pro.ui.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.image.StringUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResInformation;

import java.net.URLDecoder;
import java.util.List;

public class LikeMoreAdapter extends RecyclerView.Adapter<LikeMoreAdapter.LikeMoreViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as passed, not copied; a null list counts as empty in getItemCount.
     */
    List<ResInformation.RetObjBean.RowsBean> items;
    private OnItemClickListener itemClickListener;

    private OnActionListener actionListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public LikeMoreAdapter(Context context, List<ResInformation.RetObjBean.RowsBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(LikeMoreViewHolder holder, final int position) {
        holder.whereFromText.setText(items.get(position).getWhereFrom());
        holder.titleText.setText(items.get(position).getTitle());
        // Rows without image URLs hide the image view. The other branch sets it back to VISIBLE
        // because a recycled holder may still be GONE from an earlier row.
        if (!TextUtils.isEmpty(items.get(position).getImageUrls())) {
            // only the first of the comma-separated image URLs is shown
            String imageUrl = URLDecoder.decode(items.get(position).getImageUrls().split(",http")[0]);
            ImageLoader.loadUrlDefaultThemed(context, StringUtils.extractImageUri(imageUrl), holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // The listener gets the row at the position captured when this holder was last bound.
        holder.rootView.setOnClickListener(v -> actionListener.onAction(items.get(position)));
    }

    @Override
    public LikeMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the item root's layout params are resolved.
        View view = inflater.inflate(R.layout.item_like_more, parent, false);
        return new LikeMoreViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the root and child views of one item so repeated binds skip findViewById.
     */
    public class LikeMoreViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        ImageView imageView;
        TextView whereFromText;
        TextView titleText;

        public LikeMoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            whereFromText = itemView.findViewById(R.id.ifm_tv_whereFrom);
            titleText = itemView.findViewById(R.id.ifm_tv_title);
            imageView = itemView.findViewById(R.id.ifm_iv_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ResInformation.RetObjBean.RowsBean item);
    }

    public interface OnActionListener {
        void onAction(ResInformation.RetObjBean.RowsBean item);
    }
}
