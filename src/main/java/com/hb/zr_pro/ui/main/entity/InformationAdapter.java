/*
 * Binds a list of news rows into a RecyclerView using two row layouts, one text-only and one with
 * a single thumbnail. getItemViewType picks the layout for each row, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder then fills the title, source, publish time and
 * praise count, and colors the title by read state. A click passes the row position to the
 * listener given to setClickListener, which needs to be set before any row can be clicked. The
 * image, highlight, text size and color options are fixed at construction.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.StringUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResInformation;

import java.net.URLDecoder;
import java.util.List;
import java.util.TimeZone;

public class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NO_IMAGE = 1;
    private static final int TYPE_ONE_IMAGE = 2;

    /**
     * The rows are held by reference, not copied. A null list counts as empty in getItemCount and
     * getItemViewType.
     */
    private List<ResInformation.RetObjBean.RowsBean> items;
    private NewsListAdapter.OnItemClickListener clickListener;

    /**
     * This is scratch state that onBindViewHolder overwrites on every call. It only holds the row
     * being bound right now.
     */
    private String title;
    private String[] imageUrls = null;

    private int normalColor, visitedColor;
    private ResInformation.RetObjBean.RowsBean currentItem;
    private Context context;
    private boolean hideImages;
    float textSize;
    boolean highlightVisited;

    public InformationAdapter(List<ResInformation.RetObjBean.RowsBean> items, boolean hideImages, boolean highlightVisited, float textSize, int normalColor, int visitedColor) {
        this.items = items;
        // This sets the zone on the shared static formatter. Publish times are then parsed as
        // Asia/Shanghai time here and anywhere else that uses DEFAULT_FORMAT.
        DateFormats.DEFAULT_FORMAT.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        this.hideImages = hideImages;
        this.highlightVisited = highlightVisited;
        this.textSize = textSize;
        this.normalColor = normalColor;
        this.visitedColor = visitedColor;
    }

    @Override
    public int getItemViewType(int position) {
        // A row with a non-empty image URL string gets the thumbnail layout. A null list, a null
        // row or a null or empty URL string gets the text-only layout.
        if (items != null && items.get(position) != null && !TextUtils.isEmpty(items.get(position).getImageUrls()) && items.get(position).getImageUrls().split(",http").length >= 0) {
            return TYPE_ONE_IMAGE;
        } else {
            return TYPE_NO_IMAGE;
        }
    }

    public void setClickListener(NewsListAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_no_image, parent, false);
            return new NoImageViewHolder(view);
        } else if (viewType == TYPE_ONE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_one_image, parent, false);
            return new ImageViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row, its title (empty when null) and the context go into fields that both holder
        // branches below reuse. A null row returns at once, so a recycled holder keeps its earlier
        // contents.
        currentItem = items.get(position);
        if (currentItem == null) return;
        title = currentItem.getTitle() != null ? currentItem.getTitle() : "";
        context = holder.itemView.getContext();
        String pubTime = "";
        // If the publish time is missing or can't be parsed, the exception is caught and the time
        // view shows an empty string.
        try {
            pubTime = TimeUtils.format(context, DateFormats.DEFAULT_FORMAT.parse(currentItem.getPubTime()), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder instanceof NoImageViewHolder) {
            NoImageViewHolder viewHolder = (NoImageViewHolder) holder;
            viewHolder.titleView.setText(title);
            viewHolder.titleView.setTextSize(textSize);
            // The lambda captures the position passed to this bind. A click colors the title as
            // visited at once, without waiting for a rebind.
            viewHolder.layoutView.setOnClickListener(v -> {
                clickListener.onItemClick(position);
                if (highlightVisited)
                    viewHolder.titleView.setTextColor(visitedColor);

            });

            viewHolder.sourceView.setText(currentItem.getWhereFrom());
            viewHolder.timeView.setText(pubTime);
            viewHolder.praiseView.setText(currentItem.getClickGood() + "");
            // Every branch sets a color because holders are reused. Without the reset to the
            // normal color, a recycled view would keep the visited color of an earlier row.
            if (highlightVisited)
                if (ReadRecords.isRead(currentItem.getId())) {
                    viewHolder.titleView.setTextColor(visitedColor);
                } else {
                    viewHolder.titleView.setTextColor(normalColor);
                }
            else {
                viewHolder.titleView.setTextColor(normalColor);
            }

        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.titleView.setText(title);
            imageHolder.titleView.setTextSize(textSize);
            // Visibility is set both ways so that a reused holder doesn't keep the last row's
            // setting.
            if (hideImages) {
                imageHolder.imageView.setVisibility(View.GONE);
            } else {
                imageHolder.imageView.setVisibility(View.VISIBLE);
                imageUrls = TextUtils.isEmpty(currentItem.getImageUrls()) ? null : currentItem.getImageUrls().split(",http");
                if (imageUrls != null && imageUrls.length > 0) {
                    ImageLoader.loadUrlDefaultThemed(context, StringUtils.extractImageUri(URLDecoder.decode(imageUrls[0])), imageHolder.imageView);
                }
            }

            imageHolder.sourceView.setText(currentItem.getWhereFrom());
            imageHolder.timeView.setText(pubTime);
            imageHolder.layoutView.setOnClickListener(v -> {
                clickListener.onItemClick(position);
                if (highlightVisited)
                    imageHolder.titleView.setTextColor(visitedColor);

            });
            imageHolder.praiseView.setText(currentItem.getClickGood() + "");
            if (highlightVisited)
                if (ReadRecords.isRead(currentItem.getId())) {
                    imageHolder.titleView.setTextColor(visitedColor);
                } else {
                    imageHolder.titleView.setTextColor(normalColor);
                }
            else {
                imageHolder.titleView.setTextColor(normalColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class NoImageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, sourceView, timeView, praiseView;
        RelativeLayout layoutView;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_na_title);
            sourceView = itemView.findViewById(R.id.item_na_where_from);
            timeView = itemView.findViewById(R.id.item_na_time);
            praiseView = itemView.findViewById(R.id.item_tv_praise);
            layoutView = itemView.findViewById(R.id.item_na_layout);
        }
    }

    /**
     * This holder looks up the same ids as the text-only holder. It differs in having the image
     * view and in using a LinearLayout as the click target.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, timeView, sourceView, praiseView;
        ImageView imageView;
        LinearLayout layoutView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_na_title);
            timeView = itemView.findViewById(R.id.item_na_time);
            sourceView = itemView.findViewById(R.id.item_na_where_from);
            imageView = itemView.findViewById(R.id.item_na_img);
            layoutView = itemView.findViewById(R.id.item_na_layout);
            praiseView = itemView.findViewById(R.id.item_tv_praise);
        }
    }

    public interface InformationClickListener {
        void onItemClick(int position);
    }

}
