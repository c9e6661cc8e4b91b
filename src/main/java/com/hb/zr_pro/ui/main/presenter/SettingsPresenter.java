/*
 * Wraps two longs as the string fields set and set_time in a jsonParams JSON object and posts it
 * with userApi.updateSettings, with responses delivered on the Android main thread.
 */
package com.hb.zr_pro.ui.main.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.main.contract.ReadTimeContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the reading time to the server; both uploads build the same request and
 * differ only in which view callbacks get the result.
 */
public class SettingsPresenter extends BasePresenter<ReadTimeContract.ReadTimeView> implements ReadTimeContract.ReadTimePresenter {

    ReadTimeContract.ReadTimeView view;

    public SettingsPresenter(ReadTimeContract.ReadTimeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String, String> buildSettingsParams(long readSeconds, long endTime) {
        Map<String, String> queryMap = new HashMap<>();
        // For readSeconds 90 and endTime 1700 the value is {"set":"90","set_time":"1700"}; the
        // numbers are quoted, so the server receives them as strings.
        String data = "{\"set\":\"" + readSeconds + "\",\"set_time\":\"" + endTime + "\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    @Override
    public void uploadReadTimeOnExit(long readSeconds, long endTime) {
        userApi.updateSettings(buildSettingsParams(readSeconds, endTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.onExitUploadResult(res);
                }, view::onExitUploadError);
    }

    @Override
    public void uploadReadTime(long readSeconds, long endTime) {
        userApi.updateSettings(buildSettingsParams(readSeconds, endTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.onUploadResult(res);
                }, view::onUploadError);
    }
}
