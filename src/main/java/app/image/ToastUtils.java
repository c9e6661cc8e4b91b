/*
 * Shows toasts through one shared Toast instance created on first use from
 * ProjectApplication.getContext(), so each new message replaces the text of the previous one
 * rather than queueing behind it. Gravity and duration are fixed when that instance is created,
 * except that showToastForDuration resets the duration on every call.
 */
package app.image;

import android.widget.Toast;

import com.hb.zr_pro.base.ProjectApplication;

public class ToastUtils {
    /**
     * Shared by all four methods; once created it is only retexted, so gravity from the first call
     * that created it persists.
     */
    private static Toast currentToast = null;
    private static int duration = Toast.LENGTH_LONG;

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showToast(String message) {
        if (currentToast == null) {
            // New instances default to LENGTH_LONG; a duration set later through
            // showToastForDuration stays on the shared toast.
            currentToast = Toast.makeText(ProjectApplication.getContext(), message, duration);
        } else {
            currentToast.setText(message);
        }
        currentToast.show();
    }

    public static void showToastWithGravity(String message, int gravity, int yOffset) {
        if (currentToast == null) {
            currentToast = Toast.makeText(ProjectApplication.getContext(), message, duration);
            // Gravity is applied only when the toast is first created; if one already exists, the
            // gravity arguments are ignored.
            currentToast.setGravity(gravity, 0, yOffset);
        } else {
            currentToast.setText(message);
        }
        currentToast.show();
    }
    /**
     * 自定义toast展示时间
     */
    public static void showToastForDuration(String message, int durationType) {
        if (currentToast == null) {
            if (durationType == Toast.LENGTH_SHORT) {
                currentToast = Toast.makeText(ProjectApplication.getContext(), message, Toast.LENGTH_SHORT);
            } else if (durationType == Toast.LENGTH_LONG) {
                currentToast = Toast.makeText(ProjectApplication.getContext(), message, Toast.LENGTH_LONG);
            }
        } else {
            currentToast.setText(message);
        }
        // durationType is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG; the duration is
        // reapplied even to an existing toast.
        if (durationType == Toast.LENGTH_SHORT) {
            currentToast.setDuration(Toast.LENGTH_SHORT);
        } else if (durationType == Toast.LENGTH_LONG) {
            currentToast.setDuration(Toast.LENGTH_LONG);
        }
        currentToast.show();
    }

    public static void showToastGravityDuration(String message, int gravity, int yOffset, int durationType) {
        if (currentToast == null) {
            if (durationType == Toast.LENGTH_SHORT) {
                currentToast = Toast.makeText(ProjectApplication.getContext(), message, Toast.LENGTH_SHORT);
            } else if (durationType == Toast.LENGTH_LONG) {
                currentToast = Toast.makeText(ProjectApplication.getContext(), message, Toast.LENGTH_LONG);
            }
            // As in showToastWithGravity, gravity takes effect only on creation; an existing toast
            // keeps its earlier gravity and duration.
            currentToast.setGravity(gravity, 0, yOffset);
        } else {
            currentToast.setText(message);
        }
        currentToast.show();
    }
}
