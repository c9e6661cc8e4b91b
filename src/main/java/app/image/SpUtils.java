/*
 * Reads and writes one private SharedPreferences file through the application context. The generic
 * get and put pick the typed getter or setter from the runtime class of the value, and treat
 * anything other than Boolean, Integer, Long or Float as a string. The typed methods call the
 * matching SharedPreferences method directly, and every write goes through apply.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的配置存储: 所有设置都保存在同一个 SharedPreferences 文件中
 */
public class SpUtils {
    private static final String FILE_NAME = "app_prefs";

    private SpUtils() {
        // Throwing here also stops an instance being made through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences prefs(Context context) {
        // Any context passed in reaches the same file, because the application context and the
        // fixed FILE_NAME are always used.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取, 默认值决定返回类型
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = prefs(context);
        Object value;
        // Example: get(ctx, "k", 5) calls getInt and returns an Integer; if "k" was stored as a
        // String, getInt throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // Null, String and every other default type read a string, with the default turned
            // into text by toString; for a Double default the result is a String, so using it as a
            // Double fails with ClassCastException.
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types such as Double are saved as their toString text; a null value stores
            // null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
