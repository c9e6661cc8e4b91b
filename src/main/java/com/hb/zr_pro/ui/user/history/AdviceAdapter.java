/*
 * Binds a list of advice rows to item_advice cards in a RecyclerView. The constructor keeps the
 * caller's list and sets the time zone of the shared date formatter. onBindViewHolder then fills
 * each holder from the row at its position: content, author, creation time, an optional reply
 * block, a colored type badge and an avatar. Empty text fields are shown as blank strings rather
 * than left unset.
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
import app.network.api.ApiClient;
import app.image.TimeUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResAdviceList;

import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.AdviceViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held as given, so the adapter shows its current contents; a null list
     * counts as empty.
     */
    private List<ResAdviceList.RetObjBean.RowsBean> data;

    public AdviceAdapter(Context context, List<ResAdviceList.RetObjBean.RowsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // Sets the zone on the static DateFormats.dateTimeFormat, so every later parse through it,
        // here and elsewhere, reads server times as Asia/Shanghai.
        DateFormats.dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public AdviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_advice, parent, false);
        return new AdviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdviceViewHolder holder, final int position) {
        // TextUtils.isEmpty covers both null and "", so each text view is always overwritten and a
        // recycled holder never keeps an old row's text.
        holder.contentView.setText(TextUtils.isEmpty(data.get(position).getContent()) ? "" : data.get(position).getContent());
        // If parsing fails, the time is blanked, so a recycled holder does not keep the previous
        // row's time.
        try {
            // The server string is parsed with the shared formatter and passed to TimeUtils.format
            // with the pattern yyyy-MM-dd HH:mm:ss.
            holder.createTimeView.setText(TextUtils.isEmpty(data.get(position).getCreateTime()) ? "" :
                    TimeUtils.format(context, DateFormats.dateTimeFormat.parse(data.get(position).getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            holder.createTimeView.setText("");
            e.printStackTrace();
        }
        holder.nickNameView.setText(TextUtils.isEmpty(data.get(position).getNickName()) ? "" : data.get(position).getNickName());

        // The reply block is shown only when the row has a mark; otherwise GONE hides it and it
        // takes no space.
        if (!TextUtils.isEmpty(data.get(position).getMark())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.markView.setText(TextUtils.isEmpty(data.get(position).getMark()) ? "" : data.get(position).getMark());
            try {
                // Reply time goes through the same parse and format as the creation time; here a
                // parse failure only prints the stack trace.
                holder.updateTimeView.setText(TextUtils.isEmpty(data.get(position).getUpdateTime()) ? "" :
                        TimeUtils.format(context, DateFormats.dateTimeFormat.parse(data.get(position).getUpdateTime()),
                                "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // The type name is trimmed before comparison, so surrounding spaces still match one of the
        // six fixed names; null or empty becomes "".
        String typeText = TextUtils.isEmpty(data.get(position).getAdviceTypeName()) ? "" : data.get(position).getAdviceTypeName().trim();

        // Each of the six known names selects a background drawable and a string resource; the
        // first and the sixth share the green drawable.
        if (typeText.equals("新增")) {
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient_green));
            holder.typeNameView.setText(context.getResources().getString(R.string.str_sel_type_add));
        } else if (typeText.equals("调整")) {
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient));
            holder.typeNameView.setText(context.getResources().getString(R.string.str_sel_type_adjust));
        } else if (typeText.equals("报错")) {
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient_red));
            holder.typeNameView.setText(context.getResources().getString(R.string.str_sel_type_error));
        } else if (typeText.equals("兼容")) {
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient_orange));
            holder.typeNameView.setText(context.getResources().getString(R.string.str_sel_type_compatible));
        } else if (typeText.equals("优化")) {
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient_blue));
            holder.typeNameView.setText(context.getResources().getString(R.string.str_sel_type_optimizition));
        } else if (typeText.equals("其他")) {
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient_green));
            holder.typeNameView.setText(context.getResources().getString(R.string.str_sel_type_other));
        } else {
            // Any other name, including an empty one, gets the default gradient and shows the
            // trimmed text as it came.
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.round_gradient));
            holder.typeNameView.setText(typeText);
        }

        // Avatar paths are relative: a path "a.png" loads STATIC_URL + "zr/a.png". Without a path,
        // the default head image replaces whatever a recycled holder showed.
        if (!TextUtils.isEmpty(data.get(position).getAvatar())) {
            String url = ApiClient.STATIC_URL + "zr/" + data.get(position).getAvatar();
            ImageLoader.loadUrlSized(context, url, holder.avatarView, R.mipmap.ic_def_head);
        } else {
            holder.avatarView.setImageResource(R.mipmap.ic_def_head);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the eight views of one item_advice card, looked up once when the holder is created.
     */
    class AdviceViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        TextView contentView;
        TextView createTimeView;
        TextView nickNameView;
        TextView markView;
        TextView updateTimeView;
        TextView typeNameView;
        ImageView avatarView;
        LinearLayout replyLayout;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            nickNameView = itemView.findViewById(R.id.tv_user);
            markView = itemView.findViewById(R.id.tv_mark);
            updateTimeView = itemView.findViewById(R.id.tv_update_time);
            typeNameView = itemView.findViewById(R.id.tv_type_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            replyLayout = itemView.findViewById(R.id.ll_reply);
        }
    }

}
