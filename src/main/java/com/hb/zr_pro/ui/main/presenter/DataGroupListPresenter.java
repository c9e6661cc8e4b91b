/*
 * Fetches the first page of data groups through userGroupApi and hands the result to the view. The
 * request runs on the IO scheduler and the result comes back on the Android main thread, where the
 * group response goes to showDataGroup and any error goes to showError.
 */
package com.hb.zr_pro.ui.main.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.main.contract.DataGroupListContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

public class DataGroupListPresenter extends BasePresenter<DataGroupListContract.DataGroupListView> implements DataGroupListContract.DataGroupListPresenter {

    DataGroupListContract.DataGroupListView view;

    /**
     * Registers itself with the view through setPresenter, so the view can call loadData.
     */
    public DataGroupListPresenter(DataGroupListContract.DataGroupListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData() {
        userGroupApi.getDataGroupList(buildPageParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(group -> {
            view.showDataGroup(group);
        }, view::showError);
    }

    /**
     * The page is fixed at 1 and the size at 20, whatever page the view is showing.
     */
    private HashMap<String, String> buildPageParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"page\":\"1\",\"size\":\"20\"}");
        return map;
    }
}
