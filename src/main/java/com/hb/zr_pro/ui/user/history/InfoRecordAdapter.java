/*
 * Binds a list of information rows to a RecyclerView, one item_record view per row showing title,
 * link, operation time and an optional image. onCreateViewHolder inflates the layout and the
 * holder looks up its child views once. onBindViewHolder then fills them from the row at that
 * position and wires taps to listeners the owner sets. The constructor sets the time zone on the
 * shared DateFormats.dateFormat, so every later parse through that formatter, here or elsewhere,
 * reads times as Asia/Shanghai.
 */
package com.hb.zr_pro.ui.user.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;
import app.image.ImageLoader;
import app.image.StringUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResUserInformation;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

public class InfoRecordAdapter extends RecyclerView.Adapter<InfoRecordAdapter.InfoViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself is stored, not a copy, so the adapter reads whatever the list holds
     * at bind time.
     */
    private List<ResUserInformation.RetObjBean.RowsBean> rows;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return longClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public InfoRecordAdapter(Context context, List<ResUserInformation.RetObjBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        DateFormats.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        holder.titleText.setText(rows.get(position).getInformationTitle());
        holder.linkText.setText(rows.get(position).getInformationLink());
        // If the time text fails to parse, the exception is printed and setText is never reached,
        // so the view keeps the text it already had. An empty time also leaves it untouched.
        try {
            if (!TextUtils.isEmpty(rows.get(position).getOprTime())) {
                holder.timeText.setText(TimeUtils.format(context, DateFormats.dateFormat.parse(rows.get(position).getOprTime()), "yyyy-MM-dd HH:mm:ss"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(rows.get(position).getImg())) {
            // only the first of the comma-separated image URLs is shown
            String imgUrl = URLDecoder.decode(rows.get(position).getImg().split(",http")[0]);
            ImageLoader.loadUrlDefaultThemed(context, StringUtils.extractImageUri(imgUrl), holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because holders are reused, and GONE collapses
            // the image's space in rows that have no image.
            holder.imageView.setVisibility(View.GONE);
        }

        // The listener fields are read when a row is tapped, not when it is bound, so a listener
        // set after binding still takes effect but must be set before the first tap. The row
        // passed is the one at the position captured at bind time.
        holder.rootView.setOnClickListener(v -> clickListener.onItemClick(rows.get(position)));
        holder.rootView.setOnLongClickListener(v -> {
            longClickListener.onItemLongClick(rows.get(position));
            return true;
        });
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_record, parent, false);
        return new InfoViewHolder(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return rows == null ? 0 : rows.size();
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, timeText, linkText;
        public View rootView;
        ImageView imageView;

        public InfoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            timeText = rootView.findViewById(R.id.item_msg_tv_time);
            linkText = rootView.findViewById(R.id.item_msg_tv_link);
            titleText = rootView.findViewById(R.id.item_msg_tv_title);
            imageView = rootView.findViewById(R.id.ir_iv_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ResUserInformation.RetObjBean.RowsBean data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ResUserInformation.RetObjBean.RowsBean data);
    }
}
