/*
 * Shows subscribed feeds as cards with a name, logo, last update time and a red badge counting new
 * items, and opens a feed when its card is tapped. The badge compares each row's lastTime with the
 * time recorded locally through ReadRecords. Tapping the content or the logo writes that time
 * back, so the next bind hides the badge. A tap opens either the offline list or the detail
 * screen, chosen by a preference read at click time. The context is captured in onCreateViewHolder
 * and then used by the holder constructor, by binding and by the click handlers.
 */
package com.hb.zr_pro.ui.main.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.LocalSubscribe;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;

import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder> {


    List<ResFindMore.RetObjBean.RowsBean> items;
    public SubscribeClickListener clickListener;
    private Context context;

    /**
     * The badge preference is read only here, so toggling it affects only an adapter created
     * afterwards.
     */
    public SubscribeAdapter(List<ResFindMore.RetObjBean.RowsBean> items) {
        this.items = items;
        subscribeCountEnabled = SpUtils.getBoolean(ProjectApplication.getContext(), "key_subscribe_count", true);

        // This sets the shared static formatter to Asia/Shanghai time, as InformationAdapter also
        // does.
        DateFormats.DEFAULT_FORMAT.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

    }

    /**
     * Picks the dark or the day shadow drawable from the stored night-mode flag, which is false
     * when unset. It reads the context field, so it can only run after onCreateViewHolder has set
     * that field.
     */
    protected void applyNightShadow(View container) {
        boolean nightMode = SpUtils.getBoolean(context, "sys_night_mode", false);
        if (nightMode) {
            int bottom = container.getPaddingBottom();
            int top = container.getPaddingTop();
            int right = container.getPaddingRight();
            int left = container.getPaddingLeft();
            container.setBackground(context.getResources().getDrawable(R.mipmap.ic_shadow_dark));
            container.setPadding(left, top, right, bottom);//这里会清空shadow的padding，所以需要从新设置一下
        } else {
            int bottom = container.getPaddingBottom();
            int top = container.getPaddingTop();
            int right = container.getPaddingRight();
            int left = container.getPaddingLeft();
            container.setBackground(context.getResources().getDrawable(R.mipmap.ic_shadow_day));
            container.setPadding(left, top, right, bottom);
        }
    }

    public SubscribeClickListener getClickListener() {
        return clickListener;
    }

    public interface SubscribeClickListener {
        void onItemClick(View v, ResFindMore.RetObjBean.RowsBean itemData);
    }


    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_list, parent, false);

        // This must be assigned before the holder is built, because the SubscribeViewHolder
        // constructor calls applyNightShadow, which reads this field.
        context = parent.getContext();
        return new SubscribeViewHolder(view);
    }

    public void setClickListener(SubscribeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only the constructor sets this.
     */
    boolean subscribeCountEnabled;

    @Override
    public void onBindViewHolder(SubscribeViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());
        try {
            // An empty lastTime shows nothing; otherwise the view shows the formatted time
            // followed by the update label. On a ParseException setText is skipped, so a recycled
            // holder keeps its earlier text.
            holder.timeView.setText(TextUtils.isEmpty(items.get(position).getLastTime()) ? "" : TimeUtils.format(context, DateFormats.DEFAULT_FORMAT.parse(items.get(position).getLastTime()), "yyyy-MM-dd HH:mm:ss") + context.getResources().getString(R.string.str_update_label));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ImageLoader.loadUrlDefaultThemed(context, items.get(position).getImg(), holder.logoView);
        // The menu area passes the tapped view and the row to the listener from setClickListener,
        // so a listener needs to be set before the menu is tapped.
        holder.menuLayout.setOnClickListener(v -> {
            clickListener.onItemClick(v, items.get(position));
        });
        // The badge shows only when counting is on, the row has a lastTime, that time differs from
        // the stored read time, and findCount is non-zero. Example: a row lastTime T2, a stored
        // time T1 and findCount 5 show a badge reading 5. After a tap stores T2, the times match
        // and the badge hides on the next bind.
        if (subscribeCountEnabled) {
            String lastReadTime = ReadRecords.getLastTime(items.get(position).getId());
            if (!TextUtils.isEmpty(items.get(position).getLastTime()) && !items.get(position).getLastTime().equals(lastReadTime)) {
                if (items.get(position).getFindCount() == 0) {
                    holder.redDotView.setVisibility(View.GONE);
                } else {
                    holder.redDotView.setVisibility(View.VISIBLE);
                    holder.redDotView.setText(items.get(position).getFindCount() + "");
                }
            } else {
                holder.redDotView.setVisibility(View.GONE);
                holder.redDotView.setText("");
            }
        } else {
            holder.redDotView.setVisibility(View.GONE);
        }

        // Hides the badge at once, then records the visit. A first visit inserts a LocalSubscribe;
        // a later one updates its lastTime, so the stored time equals the row's lastTime.
        holder.contentLayout.setOnClickListener(v -> {
            holder.redDotView.setVisibility(View.GONE);
            if (subscribeCountEnabled) {
                List list = ReadRecords.query(LocalSubscribe.class, "id", new String[]{items.get(position).getId()});
                if (list == null || list.size() <= 0) {
                    ReadRecords.save(new LocalSubscribe(items.get(position).getId(), items.get(position).getName(), items.get(position).getFindCount(), items.get(position).getLastTime()));
                } else {
                    ReadRecords.update(LocalSubscribe.class, "id", new String[]{items.get(position).getId()}, "lastTime", new String[]{items.get(position).getLastTime()});
                }
            }
            Intent intent;

            // The offline-mode flag is read on each click, so a change applies without rebuilding
            // the adapter. The offline screen gets individual fields, while the detail screen gets
            // the whole row.
            if (SpUtils.getBoolean(context, "key_show_offline_mode", false)) {
                //跳离线页面
                intent = new Intent(context, OfflineListActivity.class);
                intent.putExtra("key_link", items.get(position).getLink());
                intent.putExtra("key_name", items.get(position).getName());
                intent.putExtra("key_subscribe_id", items.get(position).getId());
                intent.putExtra("key_is_tag", items.get(position).isIsTag());
                intent.putExtra("key_img", items.get(position).getImg());
                context.startActivity(intent);
            } else {
                intent = new Intent(context, SubscribeDetailActivity.class);
                intent.putExtra("key_subscribe_bean", items.get(position));
                // The transition shares the card background under the name "img". The cast needs
                // the RecyclerView's context to be an Activity.
                Pair<View, String> sharedView = Pair.create(holder.rootView.findViewById(R.id.isl_iv_bg), "img");
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedView);
                context.startActivity(intent, transitionActivityOptions.toBundle());
            }
        });

        // This does the same as the content click, so tapping the logo also clears the badge and
        // opens the feed.
        holder.logoLayout.setOnClickListener(v -> {
            holder.redDotView.setVisibility(View.GONE);
            if (subscribeCountEnabled) {
                List list = ReadRecords.query(LocalSubscribe.class, "id", new String[]{items.get(position).getId()});
                if (list == null || list.size() <= 0) {
                    ReadRecords.save(new LocalSubscribe(items.get(position).getId(), items.get(position).getName(), items.get(position).getFindCount(), items.get(position).getLastTime()));
                } else {
                    ReadRecords.update(LocalSubscribe.class, "id", new String[]{items.get(position).getId()}, "lastTime", new String[]{items.get(position).getLastTime()});
                }
            }
            Intent intent;

            if (SpUtils.getBoolean(context, "key_show_offline_mode", false)) {
                //跳离线页面
                intent = new Intent(context, OfflineListActivity.class);
                intent.putExtra("key_link", items.get(position).getLink());
                intent.putExtra("key_name", items.get(position).getName());
                intent.putExtra("key_subscribe_id", items.get(position).getId());
                intent.putExtra("key_is_tag", items.get(position).isIsTag());
                intent.putExtra("key_img", items.get(position).getImg());
                context.startActivity(intent);
            } else {
                intent = new Intent(context, SubscribeDetailActivity.class);
                intent.putExtra("key_subscribe_bean", items.get(position));
                Pair<View, String> sharedView = Pair.create(holder.rootView.findViewById(R.id.isl_iv_bg), "img");
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedView);
                context.startActivity(intent, transitionActivityOptions.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class SubscribeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,timeView,redDotView;
        ImageView menuIcon,logoView;
        public View rootView;
        //关注红点控制
        RelativeLayout contentLayout;
        FrameLayout logoLayout;
        LinearLayout menuLayout, rootLayout;
        ImageView backgroundView;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.item_sla_tv_name);
            timeView = itemView.findViewById(R.id.item_sla_tv_date);
            menuIcon = itemView.findViewById(R.id.item_sla_iv_menu);
            logoView = itemView.findViewById(R.id.isl_iv_logo);
            redDotView = itemView.findViewById(R.id.isl_red_view);
            menuLayout = itemView.findViewById(R.id.item_ll_menu);
            contentLayout = itemView.findViewById(R.id.isl_rl_content);
            logoLayout = itemView.findViewById(R.id.isl_fl_logo);
            rootLayout = itemView.findViewById(R.id.isl_ll_root);
            backgroundView = itemView.findViewById(R.id.isl_iv_bg);
            // The shadow is applied once, when the holder is created. A night-mode change
            // therefore reaches only holders created afterwards.
            applyNightShadow(backgroundView);
        }
    }
}
