/*
 * Lists messages in a RecyclerView and tracks which ones were opened. Each message's read state is
 * a boolean in SpUtils keyed by the message id, and binding shows the flag view while that value
 * is false. A tap marks the message read, raises the stored message_count, posts an EventBus event
 * a second later and opens MessageDetailActivity with the message.
 */
package com.hb.zr_pro.ui.user.history;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.event.MessageEvent;
import app.image.DateFormats;
import app.image.SpUtils;
import app.image.TimeUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResMessageList;
import com.hb.zr_pro.ui.user.MessageDetailActivity;

import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ResMessageList.RetObjBean.RowsBean> data;

    public MessageAdapter(Context context, List<ResMessageList.RetObjBean.RowsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // Sets the zone on the static DateFormats.dateTimeFormat, so later parses through it read
        // publish times as Asia/Shanghai.
        DateFormats.dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.titleView.setText(data.get(position).getTitle());
        holder.contentView.setText(data.get(position).getContent());
        try {
            // If the publish time does not parse, this setText is skipped and only the trace is
            // printed.
            holder.timeView.setText(
                    TimeUtils.format(context,
                            DateFormats.dateTimeFormat.parse(data.get(position).getPubTime()),
                            "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A missing key defaults to false, so a message never opened shows the flag; once its id
        // maps to true, the flag is hidden.
        if (SpUtils.getBoolean(context, data.get(position).getId(), false)) {
            holder.flagView.setVisibility(View.GONE);
        } else {
            holder.flagView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            // Only the first open of a message changes stored state; later taps go straight to the
            // detail screen.
            if (!SpUtils.getBoolean(context, data.get(position).getId(), false)) {
                SpUtils.putBoolean(context, data.get(position).getId(), true);
                long unReadMsgSize = SpUtils.getLong(context, "message_count", 0);
                // message_count grows by one for each message opened for the first time; for
                // example, 3 becomes 4.
                SpUtils.putLong(context, "message_count", unReadMsgSize + 1);

                // The Handler posts to the looper of the thread running the click; after 1000 ms a
                // MessageEvent(1) goes to the default EventBus.
                new Handler().postDelayed(() -> EventBus.getDefault().post(new MessageEvent(1)), 1000);
            }
            Intent intent = new Intent(context, MessageDetailActivity.class);
            // The whole row bean travels under the key msgBean, which requires it to be
            // Serializable or Parcelable.
            intent.putExtra("msgBean", data.get(position));
            context.startActivity(intent);
            // Rebinding every row hides the flag of the message just marked read.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        TextView timeView;
        TextView contentView;
        TextView titleView;
        TextView flagView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            flagView = itemView.findViewById(R.id.irs_tv_msg_flag);
            timeView = itemView.findViewById(R.id.item_msg_tv_time);
            contentView = itemView.findViewById(R.id.item_msg_tv_link);
            titleView = itemView.findViewById(R.id.item_msg_tv_title);
        }
    }

}
