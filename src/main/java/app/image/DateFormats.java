/*
 * Seven SimpleDateFormat constants, each its own instance but all built from the one PATTERN and
 * Locale.CHINA, so a string produced by any of them parses with any other.
 */
package app.image;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 服务器与本地数据共用的时间格式 "yyyy-MM-dd HH:mm:ss"
 */
public class DateFormats {
    /**
     * Changing this pattern changes all seven formatters at once.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(PATTERN, Locale.CHINA);

    private DateFormats() {
    }
}
