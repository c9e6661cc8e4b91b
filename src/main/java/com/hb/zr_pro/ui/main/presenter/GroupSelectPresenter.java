/*
 * Loads the user's group list from the server for a group-picking view. The request asks for page
 * 1 with 20 entries and runs on the io scheduler. The result or error is delivered to the view on
 * the Android main thread.
 */
package com.hb.zr_pro.ui.main.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.main.contract.GroupListContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GroupSelectPresenter extends BasePresenter<GroupListContract.GroupListView> implements GroupListContract.GroupListPresenter {

    GroupListContract.GroupListView view;

    public GroupSelectPresenter(GroupListContract.GroupListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String, String> buildGroupListParams() {
        Map<String, String> queryMap = new HashMap<>();
        String data = "{\"page\":\"1\",\"size\":\"20\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    @Override
    public void loadGroupList() {
        // The whole response goes to showGroupList without checking its return code.
        userGroupApi.getUserGroupList(buildGroupListParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showGroupList(res);
                }, view::showError);
    }
}
