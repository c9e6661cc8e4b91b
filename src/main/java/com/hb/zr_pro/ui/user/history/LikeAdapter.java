/*
 * Shows a user's liked items in a RecyclerView, one item_user_like row each with title, score and
 * creation time. onBindViewHolder fills the row and attaches a click handler. At the moment of the
 * tap, a stored preference decides whether the link opens in a Custom Tab or FullTextActivity
 * starts with the item's details. As in InfoRecordAdapter, the constructor sets the shared
 * DateFormats.dateFormat to Asia/Shanghai.
 */
package com.hb.zr_pro.ui.user.history;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;
import app.image.SpUtils;
import app.image.StringUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResUserLike;
import com.hb.zr_pro.ui.content.FullTextActivity;

import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ResUserLike.RetObjBean.RowsBean> rows;
    /**
     * Reassigned on every tap from the key_chrome_custom_tab preference, defaulting to false, so a
     * changed setting applies without rebinding the list.
     */
    private boolean useCustomTab;

    public LikeAdapter(Context context, List<ResUserLike.RetObjBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        DateFormats.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder holder, int position) {
        // A null or empty createTime shows as blank text.
        try {
            // A parse failure throws before setText runs, so the date view keeps its earlier text.
            holder.dateText.setText(TextUtils.isEmpty(rows.get(position).getCreateTime()) ? "" :
                    TimeUtils.format(context, DateFormats.dateFormat.parse(rows.get(position).getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.titleText.setText(rows.get(position).getTitle());
        // The score follows a leading space, so a score of 5 shows as " 5".
        holder.scoreText.setText(" " + rows.get(position).getScore());
        holder.rootView.setOnClickListener(v -> {
            //check use CustomTab
            useCustomTab = SpUtils.getBoolean(context, "key_chrome_custom_tab", false);
            if (useCustomTab) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(context, Uri.parse(rows.get(position).getLink()));
            } else {
                // In this branch the link is passed as the url extra, together with the title, the
                // ids, publish time, source and abstract.
                Intent intent = new Intent(context, FullTextActivity.class);
                intent.putExtra("title", rows.get(position).getTitle());
                intent.putExtra("url", rows.get(position).getLink());
                intent.putExtra("information_id", rows.get(position).getInfoId());
                // list_ids is built from the whole rows list, not only the tapped item.
                intent.putStringArrayListExtra("list_ids", StringUtils.likedInfoIds(rows));
                intent.putExtra("pubDate", rows.get(position).getPubTime());
                intent.putExtra("whereFrom", rows.get(position).getWhereFrom());
                intent.putExtra("abstractContent", rows.get(position).getAbstractContent());
                intent.putExtra("id", rows.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_user_like, parent, false);
        return new LikeViewHolder(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until a list is supplied.
        return rows == null ? 0 : rows.size();
    }

    class LikeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, scoreText, dateText;
        public View rootView;

        public LikeViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            scoreText = rootView.findViewById(R.id.tv_score);
            dateText = rootView.findViewById(R.id.tv_check_date);
            titleText = rootView.findViewById(R.id.tv_title);
        }
    }
}
