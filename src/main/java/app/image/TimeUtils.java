/*
 * Turns a date into a relative Chinese label by checking its age in milliseconds against minute,
 * hour and day limits, and otherwise formats the date with the given pattern.
 */
package app.image;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * 相对时间: 一分钟内 "刚刚", 一小时内 "N分钟前", 一天内 "N小时前", 更早按 pattern 显示日期
     */
    public static String format(Context context, Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A future date gives a negative diff, which is below MINUTE, so it also reads 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division truncates, e.g. 150000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
