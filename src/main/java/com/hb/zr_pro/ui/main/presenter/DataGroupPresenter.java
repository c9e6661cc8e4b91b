/*
 * Fetches the data-group list from the server and hands the raw result to the view for caching. It
 * then splits the rows into two lists kept on this presenter, which the view reads back through
 * getCategoryGroups and getRankingGroups once showDataGroups is called.
 */
package com.hb.zr_pro.ui.main.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.ui.main.contract.DataGroupContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataGroupPresenter extends BasePresenter<DataGroupContract.DataGroupView> implements DataGroupContract.DataGroupPresenter {

    DataGroupContract.DataGroupView view;
    List<ResDataGroup.RetObjBean.RowsBean> groupItems = new ArrayList<>();
    List<ResDataGroup.RetObjBean.RowsBean> subscriptionItems = new ArrayList<>();

    public DataGroupPresenter(DataGroupContract.DataGroupView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private HashMap<String, String> buildPageParams() {
        HashMap<String, String> queryMap = new HashMap<>();
        String data = "{\"page\":\"1\",\"size\":\"20\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    @Override
    public void loadDataGroups() {
        userGroupApi.getDataGroupNewList(buildPageParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.cacheDataGroup(res);
                    splitDataGroups(res);
                }, view::showError);
    }

    @Override
    public void splitDataGroups(ResDataGroup resDataGroup) {
        if (resDataGroup != null && resDataGroup.getRetCode() == 0) {

            if (groupItems.size() > 0)
                groupItems.clear();
            if (subscriptionItems.size() > 0)
                subscriptionItems.clear();

            for (ResDataGroup.RetObjBean.RowsBean row : resDataGroup.getRetObj().getRows()) {
                if (row.getGroupType() == 0) {
                    groupItems.add(row);
                } else if (row.getGroupType() == 1) {
                    subscriptionItems.add(row);
                }
            }
        }
        view.showDataGroups();
    }

    @Override
    public List<ResDataGroup.RetObjBean.RowsBean> getCategoryGroups() {
        // Returns the live list, which the next split clears and refills.
        return groupItems;
    }

    @Override
    public List<ResDataGroup.RetObjBean.RowsBean> getRankingGroups() {
        return subscriptionItems;
    }
}
