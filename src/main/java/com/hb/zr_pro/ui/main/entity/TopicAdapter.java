/*
 * Lists topic groups, each showing its name and a count of sources. Tapping a group opens
 * TopicListActivity with the group's name and value as extras. The screen opens with a
 * shared-element transition from the card's background view, which needs the constructor's context
 * to be an Activity.
 */
package com.hb.zr_pro.ui.main.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.main.TopicListActivity;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    List<ResDataGroup.RetObjBean.RowsBean> topics;

    public TopicAdapter(Context context, List<ResDataGroup.RetObjBean.RowsBean> topics){
        this.context = context;
        this.topics = topics;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.nameView.setText(topics.get(position).getName());
        // The count is joined with a fixed label written in the code, not taken from resources.
        holder.numView.setText(topics.get(position).getNum() + "个源");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, TopicListActivity.class);
            intent.putExtra("key_title", topics.get(position).getName());
            intent.putExtra("key_data_type", topics.get(position).getVal());
            // Pairs the ll_bg view with the transition name "ff_tv_all"; the opened screen has to
            // use the same name for the shared element to animate.
            Pair<View, String> pair = Pair.create(holder.itemView.findViewById(R.id.ll_bg), "ff_tv_all");
            // Casts the stored context to Activity, so the click throws ClassCastException if the
            // adapter was built with any other kind of context.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair);
            context.startActivity(intent, optionsCompat.toBundle());
        });
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numView;
        /**
         * Holds the same view as the inherited itemView field, which it hides.
         */
        public View itemView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tv_name);
            numView = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Passes a view and a ResFindMore row, which is a different row type from the topic rows this
     * adapter lists.
     */
    public interface OnTopicClickListener {
        void onClick(View view, ResFindMore.RetObjBean.RowsBean rowsBean);
    }

    public OnTopicClickListener listener;

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public OnTopicClickListener getListener() {
        return listener;
    }
}
