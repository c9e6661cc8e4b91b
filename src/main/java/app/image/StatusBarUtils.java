/*
 * Sets the status bar text shade for day and night through RomUtils, and sets the bar's background
 * color from a color resource.
 */
package app.image;

import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 夜间: 状态栏浅色文字
     */
    public static void setDarkMode(Activity activity) {
        RomUtils.setStatusBarDarkFont(activity, false);
    }

    /**
     * 日间: 状态栏深色文字
     */
    public static void setLightMode(Activity activity) {
        RomUtils.setStatusBarDarkFont(activity, true);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists from Android 5.0 (API 21), so on older versions, and for
        // a null activity, nothing is done.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
