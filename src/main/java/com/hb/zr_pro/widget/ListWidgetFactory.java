/*
 * Supplies the rows of a home-screen list widget. onDataSetChanged rebuilds rows and ids
 * synchronously: in offline mode from locally stored articles, converted to the server's row type,
 * and online from the first server page through a blocking call. getViewAt then builds each item
 * from those rows, using colours from the widget settings read in the same refresh, plus a fill-in
 * intent that opens the article with the ids of all listed articles. The offline flag read during
 * that refresh decides which extras each item carries.
 */
package com.hb.zr_pro.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.image.JsonUtils;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.TimeUtils;
import app.network.api.ApiProvider;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.WidgetSetBean;
import com.hb.zr_pro.ui.content.FullTextActivity;

import org.jsoup.Jsoup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 小部件列表的数据: 最新的文章 (在线取服务器的文章列表, 离线取本地保存的文章), 点击打开阅读页
 */
public class ListWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Caps both the local query and the server request at 20 articles.
     */
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final List<ResInformation.RetObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * Kept parallel to rows, one id per row in the same order, and sent with every item's click so
     * the reader gets the whole list.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    /**
     * Server times are parsed as Shanghai time, whatever the device's own zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Loaded in onDataSetChanged; getViewAt reads its colours, so a refresh has to have run first.
     */
    private WidgetSetBean widgetSet;
    private boolean offline;

    public ListWidgetFactory(Context context, Intent intent) {
        this.context = context;
        timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public void onCreate() {
    }

    /**
     * 在小部件的工作线程中调用, 同步加载
     */
    @Override
    public void onDataSetChanged() {
        widgetSet = WidgetProvider.loadWidgetSet(context);
        offline = SpUtils.getBoolean(context, "key_show_offline_mode", false);
        // Filled separately, so a failed request can return early without touching the current
        // rows.
        List<ResInformation.RetObjBean.RowsBean> latest = new ArrayList<>();
        if (offline) {
            for (Information info : ReadRecords.queryPage(Information.class, 0, PAGE_SIZE, "pubTime")) {
                ResInformation.RetObjBean.RowsBean row = new ResInformation.RetObjBean.RowsBean();
                // Each local article is copied field by field into the server row type, so
                // getViewAt handles both sources alike.
                row.setId(info.getId());
                row.setTitle(info.getTitle());
                row.setLink(info.getLink());
                row.setAbstractContent(info.getAbstractContent());
                row.setWhereFrom(info.getWhereFrom());
                row.setPubTime(info.getPubTime());
                latest.add(row);
            }
        } else {
            // Page 1 and the size are serialised to JSON and sent under "jsonParams", the same
            // form the app's other list requests use.
            Map<String, String> params = new HashMap<>();
            params.put("page", "1");
            params.put("size", String.valueOf(PAGE_SIZE));
            Map<String, String> map = new HashMap<>();
            map.put("jsonParams", JsonUtils.toJson(params));
            try {
                // toBlocking().first() waits on this worker thread. A failed request surfaces as a
                // RuntimeException, which the catch below handles.
                ResInformation information = ApiProvider.getInformationApi().getInfoList(map).toBlocking().first();
                // An error code or missing rows leaves latest empty, so the widget is then cleared
                // rather than kept as it was.
                if (information.getRetCode() == 0 && information.getRetObj() != null && information.getRetObj().getRows() != null) {
                    latest.addAll(information.getRetObj().getRows());
                }
            } catch (RuntimeException e) {
                // 网络不可用时保留上次的列表
                e.printStackTrace();
                return;
            }
        }
        // Rows and ids are replaced together, only after the fetch has finished.
        rows.clear();
        rows.addAll(latest);
        ids.clear();
        for (ResInformation.RetObjBean.RowsBean row : rows) {
            ids.add(row.getId());
        }
    }

    @Override
    public void onDestroy() {
        rows.clear();
        ids.clear();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // The position is within 0 to getCount() - 1, which is the size of rows after the last
        // refresh.
        ResInformation.RetObjBean.RowsBean row = rows.get(position);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list_item);
        // The abstract may hold HTML; Jsoup's text() strips the tags and leaves the plain text.
        String abstractText = TextUtils.isEmpty(row.getAbstractContent()) ? "" : Jsoup.parse(row.getAbstractContent()).text();
        views.setTextViewText(R.id.widget_tv_title, row.getTitle());
        views.setTextViewText(R.id.widget_tv_abstract, abstractText);
        views.setTextViewText(R.id.widget_tv_time, formatTime(row.getPubTime()));
        views.setTextColor(R.id.widget_tv_title, widgetSet.getTitleColor());
        views.setTextColor(R.id.widget_tv_abstract, widgetSet.getAbstractColor());
        views.setTextColor(R.id.widget_tv_time, widgetSet.getTimeColor());
        // The stored list transparency is used directly as the item's background colour int.
        views.setInt(R.id.widget_ll_item, "setBackgroundColor", widgetSet.getListTrans());

        Intent fillInIntent = new Intent();
        fillInIntent.putExtra(FullTextActivity.EXTRA_TITLE, row.getTitle());
        fillInIntent.putExtra(FullTextActivity.EXTRA_URL, row.getLink());
        fillInIntent.putExtra(FullTextActivity.EXTRA_INFORMATION_ID, row.getId());
        // Every item carries the full id list, so the reading page gets the whole list along with
        // the opened article's id.
        fillInIntent.putStringArrayListExtra(FullTextActivity.EXTRA_LIST_IDS, ids);
        // Offline items carry the stored content for the reading page, while online items are only
        // marked as coming from the widget.
        if (offline) {
            // 离线文章直接用本地内容显示
            fillInIntent.putExtra("from", "offline");
            fillInIntent.putExtra("pubDate", row.getPubTime());
            fillInIntent.putExtra("whereFrom", row.getWhereFrom());
            fillInIntent.putExtra("abstractContent", row.getAbstractContent());
        } else {
            fillInIntent.putExtra("fromWidget", true);
        }
        // A fill-in intent is merged into the pending-intent template set on the widget's list
        // view, so this carries only the per-item extras.
        views.setOnClickFillInIntent(R.id.widget_ll_item, fillInIntent);
        return views;
    }

    /**
     * An empty time gives "". A time that cannot be parsed with yyyy-MM-dd HH:mm:ss is shown as it
     * came.
     */
    private String formatTime(String pubTime) {
        if (TextUtils.isEmpty(pubTime)) {
            return "";
        }
        try {
            return TimeUtils.format(context, timeFormat.parse(pubTime), "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            return pubTime;
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the widget use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever a refresh reorders the rows, which is
        // why hasStableIds returns false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
