/*
 * Shows saved collection rows in a RecyclerView and reports taps back through two listener
 * interfaces. onBindViewHolder fills in the title, link, creation time and an optional thumbnail.
 * It then wires click and long-click handlers that pass the row bean at that position to the
 * listener that was set. The listeners are plain fields with setters, so a screen must install
 * both before rows are tapped.
 */
package com.hb.zr_pro.ui.user.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.ImageLoader;
import app.image.StringUtils;
import app.image.TimeUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResCollection;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ResCollection.RetObjBean.RowsBean> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CollectionAdapter(Context context, List<ResCollection.RetObjBean.RowsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // Sets the zone on the static DateFormats.dateTimeFormat, so later parses through it read
        // server times as Asia/Shanghai.
        DateFormats.dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        holder.nameView.setText(data.get(position).getTitle());
        holder.linkView.setText(data.get(position).getLink());
        try {
            // The time text is set only when the row has a creation time; a parse failure only
            // prints the stack trace.
            if (!TextUtils.isEmpty(data.get(position).getCreateTime())) {
                holder.timeView.setText(
                        TimeUtils.format(context,
                                DateFormats.dateTimeFormat.parse(data.get(position).getCreateTime()),
                                "yyyy-MM-dd HH:mm:ss"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data.get(position).getImg())) {
            // the image field may hold several comma-separated URLs; only the first is shown
            String url = URLDecoder.decode(data.get(position).getImg().split(",http")[0]);
            // URLDecoder has already turned escapes such as %3A into ':' before
            // StringUtils.extractImageUri receives the first URL.
            ImageLoader.loadUrlDefaultThemed(context, StringUtils.extractImageUri(url), holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Without an image the view is hidden, so a picture from a recycled holder does not
            // stay visible.
            holder.imageView.setVisibility(View.GONE);
        }

        // A tap passes the bound row bean to the click listener, which is called without a null
        // check.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(data.get(position)));
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            onItemLongClickListener.onItemLongClick(data.get(position));
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the card's views once per holder, so binding does no view searches.
     */
    class CollectionViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        LinearLayout layoutView;
        TextView nameView;
        TextView linkView;
        TextView timeView;
        ImageView imageView;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            layoutView = itemView.findViewById(R.id.cs_layout);
            linkView = itemView.findViewById(R.id.cs_tv_link);
            nameView = itemView.findViewById(R.id.cs_tv_name);
            timeView = itemView.findViewById(R.id.cs_tv_time);
            imageView = itemView.findViewById(R.id.ic_iv_img);
        }
    }

    /**
     * Receives the row bean of the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(ResCollection.RetObjBean.RowsBean rowsBean);
    }

    /**
     * Receives the row bean of the long-pressed item.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(ResCollection.RetObjBean.RowsBean rowsBean);
    }

}
