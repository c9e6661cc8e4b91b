/*
 * Binds news rows into item_like_more rows: source, title at a font size taken from preferences,
 * formatted publish time, the first image from a comma-joined URL field, and a title colour that
 * marks read items. Both preferences are read once in the constructor, so later changes apply only
 * to a new adapter. Row clicks go to clickListener, which also recolours the title when read
 * marking is on.
 */
package com.hb.zr_pro.ui.content.viewer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResInformation;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

/**
 * 资讯列表适配器
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    /**
     * Read from key_is_read with a default of true.
     */
    private final boolean markReadItems;
    List<ResInformation.RetObjBean.RowsBean> items;
    /**
     * A stored setting of 40 gives 40 / 10 + 10 = 14; setTextSize(float) treats the value as sp.
     */
    float textSize = 0;
    private Context context;
    private OnItemClickListener clickListener;
    private OnCollectListener collectListener;

    public NewsListAdapter(Context context, List<ResInformation.RetObjBean.RowsBean> items) {
        this.context = context;
        this.items = items;
        // 是否已读标记：默认开启
        markReadItems = SpUtils.getBoolean(context, "key_is_read", true);
        // 列表条目字体大小
        textSize = SpUtils.getInt(context, "key_list_line_font_size", 40) / 10f + 10f;
        // Changes the zone of the DateFormats formatter itself, so any other code using
        // DEFAULT_FORMAT parses in Asia/Shanghai from here on.
        DateFormats.DEFAULT_FORMAT.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    public void setCollectListener(OnCollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 来源
        holder.whereFromText.setText(items.get(position).getWhereFrom());
        // 标题
        holder.titleText.setText(items.get(position).getTitle());
        holder.titleText.setTextSize(textSize);
        // 发布时间
        try {
            // pubTime is parsed with that formatter and rendered by TimeUtils; on a parse failure
            // the date text is not set during this bind.
            holder.dateText.setText(" . " + TimeUtils.format(context, DateFormats.DEFAULT_FORMAT.parse(items.get(position).getPubTime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 图片
        if (!TextUtils.isEmpty(items.get(position).getImageUrls())) {
            String[] imageUrlsArray = items.get(position).getImageUrls().split(",http");
            // The one-argument decode uses the platform default charset.
            String imageUrlsStr = URLDecoder.decode(imageUrlsArray[0]);
            String url = StringUtils.extractImageUri(imageUrlsStr);
            ImageLoader.loadUrlDefaultThemed(context, url, holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // The lambda uses the position captured at bind time, and clickListener must be set before
        // the first click.
        holder.rootView.setOnClickListener(view -> {
            clickListener.onItemClick(items.get(position));
            // Recolours the title at once, so the row shows as read without waiting for a rebind.
            if (markReadItems) {// 阅读过的条目：改变颜色
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_data_content));
            }
        });

        // Every branch sets the colour explicitly, because a recycled holder may still carry the
        // read colour of another row.
        if (markReadItems) {
            // 是否已读
            if (ReadRecords.isRead(items.get(position).getId())) {// 已阅读的条目：改变颜色
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_data_content));
            } else {// 未阅读的条目：默认颜色
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_data_title));
            }
        } else {// 未开启开关：默认颜色
            holder.titleText.setTextColor(context.getResources().getColor(R.color.color_data_title));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_like_more, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ResInformation.RetObjBean.RowsBean item);
    }

    public interface OnCollectListener {
        void onCollect(ResInformation.RetObjBean.RowsBean item);
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        TextView whereFromText;
        TextView titleText;
        TextView dateText;

        ImageView imageView;


        public ViewHolder(View view) {
            super(view);
            rootView = view;
            whereFromText = view.findViewById(R.id.ifm_tv_whereFrom);
            titleText = view.findViewById(R.id.ifm_tv_title);
            dateText = view.findViewById(R.id.ifm_tv_date);
            imageView = view.findViewById(R.id.ifm_iv_img);
        }
    }


}
