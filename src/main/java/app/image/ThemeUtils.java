/*
 * Reads colorPrimary from the current theme into a TypedValue and returns its data as an int
 * color.
 */
package app.image;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * 当前主题的主色 (colorPrimary)
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
