/*
 * Loads feed items for a subscription on a background thread. It prefers the Information rows
 * cached through ReadRecords and fetches again through FeedParser once they are stale.
 * syncInformation compares the first cached row's oprTime with a random threshold, then either
 * shows the cache or calls fetchInformation. fetchInformation replaces that subscription's cached
 * rows and notifies the view. When work starts from syncInformation, the view callbacks run on a
 * pool thread, not on the main thread.
 */
package com.hb.zr_pro.ui.subscribe.presenter;

import app.image.DateFormats;
import app.image.ReadRecords;
import app.image.StringUtils;

import app.rss.core.parser.FeedParser;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.ui.subscribe.contract.InformationContract;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InformationSyncPresenter extends BasePresenter<InformationContract.View> implements InformationContract.Presenter{
    InformationContract.View view;
    FeedParser fetcher;
    ExecutorService executor;

    public InformationSyncPresenter(InformationContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        fetcher = new FeedParser();
        // The cached pool adds a thread when none is idle and reuses idle threads, so several
        // syncs can run at once.
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void start() {

    }

    @Override
    public void syncInformation(final String link, final String subscribeId, boolean isApp, final String dataType) {
        executor.execute(()->{
            try {
                List<Information> informations = ReadRecords.query(Information.class,"subscribeId",new String[]{subscribeId});
                if (informations != null && informations.size() > 0) {
                    // Only the first row's oprTime is used as the time of the last sync for the
                    // whole subscription.
                    String syncTimeString = informations.get(0).getOprTime();
                    Date nowTime = new Date();
                    // cached records are reused until they are older than a random number of minutes
                    int threshold = StringUtils.randomInt(5, 28);
                    Date syncTime = DateFormats.DATE_TIME_FORMAT.parse(syncTimeString);
                    // Example: with a threshold of 10, a row synced 12 minutes ago (720000 ms) is
                    // past 600000 ms and causes a refetch, while a row synced 8 minutes ago is
                    // shown from the cache. The 60L keeps the product in long arithmetic.
                    if (nowTime.getTime() - syncTime.getTime() > threshold * 60L * 1000) {
                        fetchInformation(link, subscribeId, isApp, dataType);
                    }else {
                        view.showInformations(informations);
                        DateFormats.DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    }
                }else {
                    fetchInformation(link, subscribeId, isApp, dataType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public void fetchInformation(String link,String subscribeId,boolean isApp,String dataType){
        List<Information> informations = fetcher.fetch(link,subscribeId,isApp,dataType);
        // A non-empty result deletes this subscription's old rows before saving the new ones, so
        // the two sets never mix. An empty list leads to showEmpty and null leads to showFailure,
        // and both leave the cache unchanged.
        if (informations != null && informations.size() > 0) {
            ReadRecords.deleteWhere(Information.class,"subscribeId",new String[]{subscribeId});
            ReadRecords.saveAll(informations);
            view.showInformations(informations);
        } else if (informations != null) {
            view.showEmpty();
        } else {
            view.showFailure();
        }

    }
}
