/*
 * Checks whether the device maker is Xiaomi, and switches the status bar between dark and light
 * text through the decor view's system UI flags.
 */
package app.image;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class RomUtils {

    private RomUtils() {
    }

    /**
     * 小米系统自行处理状态栏颜色
     */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * dark 为 true 时状态栏使用深色文字
     */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reading the flags, changing one bit and writing them back keeps the other system UI
        // flags as they were.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
