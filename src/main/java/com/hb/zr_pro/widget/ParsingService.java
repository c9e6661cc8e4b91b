/*
 * Works through every stored subscription on the IntentService worker thread. It re-parses each
 * feed whose last operation time is missing or older than a stored interval, then posts a refresh
 * event. onStartCommand reads that interval from preferences before passing the start request on,
 * so onHandleIntent sees the latest value.
 */
package com.hb.zr_pro.widget;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.app.common.event.RefreshEvent;
import app.rss.core.parser.FeedParser;
import app.image.DateFormats;
import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.zr_pro.bean.Subscription;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParsingService extends IntentService {
    FeedParser parser;

    /**
     * Minimum gap in milliseconds between parses of one subscription. It stays zero until
     * onStartCommand reads the preference.
     */
    long backParseTime = 0;

    public ParsingService() {
        super("ParsingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        parser = new FeedParser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("zr_log", "===========ParsingService onDestroy");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<Subscription> subscriptions = ReadRecords.findAll(Subscription.class);
        // With no stored subscriptions there is nothing to parse, and no refresh event is posted.
        if (subscriptions == null || subscriptions.size() <= 0) {
            return;
        }
        int len = subscriptions.size();
        for (int i=0;i<len;i++) {
            Subscription sub = subscriptions.get(i);
            String oprTime = sub.getOprTime();

            // A subscription with no operation time is stamped with the current time and parsed at
            // once. Stamping before parsing means the wait is counted from this attempt.
            if (TextUtils.isEmpty(oprTime)) {
                ReadRecords.update(Subscription.class, "id", new String[]{ sub.getId() }, "oprTime", new String[]{ DateFormats.TIME_FORMAT.format(new Date()) });
                parser.parse(sub.getId(), sub.getName(), sub.getLink(), sub.getImg(), sub.getLastTime(), i, len);
            } else {
                try {
                    // oprTime must match the pattern it was written with. A value that fails to
                    // parse skips only this subscription.
                    long oprMillis = DateFormats.TIME_FORMAT.parse(oprTime).getTime();
                    long now = System.currentTimeMillis();

                    // only re-parse once the configured interval has passed
                    if (now-oprMillis>backParseTime) {
                        // With the default of eight minutes (480000 ms), an oprTime five minutes
                        // old gives 300000. That is not greater, so this feed waits.
                        ReadRecords.update(Subscription.class, "id", new String[]{ sub.getId() }, "oprTime", new String[]{ DateFormats.TIME_FORMAT.format(new Date(now)) });
                        parser.parse(sub.getId(), sub.getName(), sub.getLink(), sub.getImg(), sub.getLastTime(), i, len);
                    } else {
                        Log.d("zr_log", "=========>time wait");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Posted after the loop even when every feed was skipped as too recent.
        EventBus.getDefault().post(new RefreshEvent(2, ""));
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        backParseTime = SpUtils.getLong(this, "key_back_parse_time", 8 * DateUtils.MINUTE_IN_MILLIS);
        return super.onStartCommand(intent, flags, startId);
    }
}
