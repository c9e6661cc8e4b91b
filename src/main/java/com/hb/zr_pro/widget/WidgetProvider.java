/*
 * Builds the home-screen widget that lists the latest articles, and styles it from the widget
 * settings stored as JSON under key_widget_set, or from defaults when nothing is saved. buildViews
 * reads those settings on every call and returns a complete RemoteViews. It sets the header color
 * and the corner radius, binds the list to ListWidgetService, and sets click targets for the logo,
 * the refresh button and the list items. onUpdate and updateWidgets push those full views to each
 * widget. The refresh broadcast that comes back to onReceive only marks the list data as changed,
 * so the header and radius are redrawn only by updateWidgets or onUpdate.
 */
package com.hb.zr_pro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import app.image.JsonUtils;
import app.image.SpUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.WidgetSetBean;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.main.IndexNavActivity;

/**
 * 桌面小部件: 最新文章列表。颜色、透明度和圆角取自小部件设置 (key_widget_set)
 */
public class WidgetProvider extends AppWidgetProvider {
    /**
     * Used as the action of the refresh button's broadcast, which is built in buildViews and
     * recognised in onReceive.
     */
    public static final String ACTION_REFRESH = "com.hb.rssai.widget.ACTION_REFRESH";
    /**
     * Given in dp and applied only on API 31 and later; 0 is used instead when rounding is off.
     */
    private static final float ROUND_RADIUS_DP = 8;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so the standard widget broadcasts still reach onUpdate; the custom action is
        // not one of them and is handled below.
        super.onReceive(context, intent);
        if (ACTION_REFRESH.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Asks each placed widget's list adapter to reload its items; the rest of the views
            // stay as they were last built.
            manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), R.id.list_view);
        }
    }

    /**
     * 按当前设置重建所有已添加的小部件
     */
    public static void updateWidgets(Context context) {
        // Gives every placed widget a freshly built RemoteViews that replaces its previous one;
        // with no widget placed, the loop does nothing.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class))) {
            manager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
        }
    }

    /**
     * 小部件设置; 没有保存过时为设置页的默认值
     */
    static WidgetSetBean loadWidgetSet(Context context) {
        // The empty-string default means the settings were never saved. Saved JSON is returned as
        // parsed, without filling any field from the defaults below.
        String json = SpUtils.get(context, "key_widget_set", "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.getInstance().fromJson(json, WidgetSetBean.class);
        }
        WidgetSetBean widgetSet = new WidgetSetBean();
        widgetSet.setTitleColor(context.getResources().getColor(R.color.color_widget_title));
        widgetSet.setAbstractColor(context.getResources().getColor(R.color.color_widget_abstract));
        widgetSet.setTimeColor(context.getResources().getColor(R.color.color_widget_abstract));
        widgetSet.setRound(true);
        // toolTrans is an alpha from 0 to 255 for the header, while listTrans is a whole color
        // int, alpha included, used by the list items.
        widgetSet.setToolTrans(0x70);
        widgetSet.setListTrans(0x80121111);
        return widgetSet;
    }

    private static RemoteViews buildViews(Context context, int appWidgetId) {
        // Settings are loaded on every build, so each rebuild reflects the latest saved choice.
        WidgetSetBean widgetSet = loadWidgetSet(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list);
        // 顶栏透明度为 0~255; 列表的背景色 (带透明度) 画在每个列表项上 (ListWidgetFactory), 改了只需刷新列表
        views.setInt(R.id.widget_rl_top, "setBackgroundColor", Color.argb(widgetSet.getToolTrans(), 0x12, 0x11, 0x11));
        // Below API 31 the radius call is skipped, so the setting has no visible effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.widget_ll_root, widgetSet.isRound() ? ROUND_RADIUS_DP : 0, TypedValue.COMPLEX_UNIT_DIP);
        }

        Intent serviceIntent = new Intent(context, ListWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget id is also written into the data URI, so each widget's service intent differs
        // under Intent.filterEquals (which ignores extras), and every widget gets its own list
        // factory.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.list_view, serviceIntent);
        // The empty view is shown in place of the list whenever the adapter reports zero items.
        views.setEmptyView(R.id.list_view, R.id.widget_tv_empty);

        Intent openApp = new Intent(context, IndexNavActivity.class);
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.widget_iv_logo, PendingIntent.getActivity(context, 0, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent refresh = new Intent(context, WidgetProvider.class);
        refresh.setAction(ACTION_REFRESH);
        // The broadcast is addressed to this provider class, so the click returns to onReceive
        // with ACTION_REFRESH.
        views.setOnClickPendingIntent(R.id.widget_iv_refresh, PendingIntent.getBroadcast(context, 0, refresh,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // 列表项点击: 各项的 fill-in intent 带上文章信息后打开阅读页
        Intent article = new Intent(context, FullTextActivity.class);
        article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This must be mutable because each item's fill-in intent adds its article extras to this
        // template. Request code 1 keeps it apart from the logo's activity PendingIntent, which
        // uses 0.
        views.setPendingIntentTemplate(R.id.list_view, PendingIntent.getActivity(context, 1, article,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        return views;
    }
}
