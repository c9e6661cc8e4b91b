/*
 * Shows check-in records in a RecyclerView, one item_check_in row per record. Each row shows the
 * formatted creation time followed by a weekday name in parentheses, and the score padded with
 * spaces. getWeekName takes the weekday from the record's check date string, not from the creation
 * time.
 */
package com.hb.zr_pro.ui.user.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResCheckIn;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.CheckInViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ResCheckIn.RetObjBean.RowsBean> data;

    public CheckInAdapter(Context context, List<ResCheckIn.RetObjBean.RowsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // Sets the zone on the static DateFormats.dateTimeFormat, so later parses through it, in
        // this and other adapters, read server times as Asia/Shanghai.
        DateFormats.dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public CheckInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_check_in, parent, false);
        return new CheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CheckInViewHolder holder, final int position) {
        try {
            // The creation time is formatted as yyyy-MM-dd HH:mm:ss and the weekday of
            // getCheckDate is appended, giving text such as "<time>(<weekday>)"; if the creation
            // time does not parse, this setText is skipped and only the trace is printed.
            holder.checkDateView.setText(
                    TimeUtils.format(context, DateFormats.dateTimeFormat.parse(data.get(position).getCreateTime()),
                            "yyyy-MM-dd HH:mm:ss") + "(" + getWeekName(data.get(position).getCheckDate()) + ")");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The score is padded with one space on each side, so a score of 5 shows as " 5 ".
        holder.scoreView.setText(" " + data.get(position).getScore() + " ");
    }

    /**
     * Maps a yyyy-MM-dd string to a weekday name from resources. An empty string uses the current
     * time, and an unparsable one leaves the calendar at the time it was created with, so both
     * cases give today's weekday.
     */
    private String getWeekName(String time) {

        String weekName = "";
        Date date = null;
        Calendar cal = Calendar.getInstance();

        if (time.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                cal.setTime(new Date(date.getTime()));
            }
        }

        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); the seven checks are exclusive, so
        // exactly one resource string is appended to the empty start.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        if (dayOfWeek == Calendar.SUNDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_sunday);
        }
        if (dayOfWeek == Calendar.MONDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_monday);
        }
        if (dayOfWeek == Calendar.TUESDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_tuesday);
        }
        if (dayOfWeek == Calendar.WEDNESDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_wednesday);
        }
        if (dayOfWeek == Calendar.THURSDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_thursday);
        }
        if (dayOfWeek == Calendar.FRIDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_friday);
        }
        if (dayOfWeek == Calendar.SATURDAY) {
            weekName = weekName + context.getResources().getString(R.string.str_saturday);
        }
        return weekName;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return data == null ? 0 : data.size();
    }

    class CheckInViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        TextView scoreView;
        TextView checkDateView;

        public CheckInViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            scoreView = itemView.findViewById(R.id.tv_score);
            checkDateView = itemView.findViewById(R.id.tv_check_date);
        }
    }

}
