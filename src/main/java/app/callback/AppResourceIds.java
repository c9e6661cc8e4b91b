/*
 * Groups the R resource values used by the update code into nested classes by resource kind:
 * strings, layouts, view ids, styles and drawables. Each constant is assigned the R value of the
 * same name, so callers reach these resources through AppResourceIds instead of R.
 */
package app.callback;

import com.hb.rssai.R;

/**
 * The app's resources that the update code uses, by kind.
 */
public final class AppResourceIds {
    /**
     * String resource ids; each field has the same name as its R.string entry, so renaming a
     * string resource means renaming the field here too.
     */
    public static final class StringResourceIds {
        public static final int app_name = R.string.app_name;
        public static final int str_cancel = R.string.str_cancel;
        public static final int str_click_install = R.string.str_click_install;
        public static final int str_download_app = R.string.str_download_app;
        public static final int str_next_time_talk = R.string.str_next_time_talk;
        public static final int str_right_now_upgrade = R.string.str_right_now_upgrade;
        public static final int str_update_record = R.string.str_update_record;
        public static final int str_ver_update = R.string.str_ver_update;
    }

    public static final class Layouts {
        public static final int alert_dialog = R.layout.alert_dialog;
    }

    /**
     * View ids follow the same rule, one field per R.id entry with an identical name.
     */
    public static final class Ids {
        public static final int update_alert_buttonLayout = R.id.update_alert_buttonLayout;
        public static final int update_alert_progressx = R.id.update_alert_progressx;
        public static final int update_alert_title = R.id.update_alert_title;
        public static final int update_alert_tv_back_down = R.id.update_alert_tv_back_down;
        public static final int update_alert_tv_url_down = R.id.update_alert_tv_url_down;
        public static final int update_tv_content = R.id.update_tv_content;
        public static final int update_tv_title = R.id.update_tv_title;
    }

    public static final class Styles {
        public static final int CustomProgressDialog = R.style.CustomProgressDialog;
    }

    public static final class Drawables {
        public static final int alertdialog_button = R.drawable.alertdialog_button;
    }
}
