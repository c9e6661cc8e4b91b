/*
 * Hides the soft keyboard for an Activity's window, passing flags and resultReceiver straight to
 * InputMethodManager.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(Activity activity, int flags, ResultReceiver resultReceiver) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token, which is all
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags, resultReceiver);
        }
    }
}
