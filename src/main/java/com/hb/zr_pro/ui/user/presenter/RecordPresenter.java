/*
 * Requests one page of records from userApi.getRecords on an IO thread and hands the response to
 * showCheckIn on the main thread, with errors sent to showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.RecordContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RecordPresenter extends BasePresenter<RecordContract.CheckInView>
        implements RecordContract.CheckInPresenter {

    RecordContract.CheckInView view;

    public RecordPresenter(RecordContract.CheckInView view){
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void loadRecords(int page) {
        userApi.getRecords(buildPageParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resCheckIn -> {
                    view.showCheckIn(resCheckIn);
                }, view::showError);
    }

    private Map<String, String> buildPageParams(int page){
        Map<String, String> map = new HashMap<>();
        // Only page and size go in the body, with no user id, unlike the other presenters here.
        // Page 2 gives {"page":"2","size":"20"}.
        map.put("jsonParams", "{\"page\":\"" + page + "\",\"size\":\"20\"}");
        return map;
    }

}
