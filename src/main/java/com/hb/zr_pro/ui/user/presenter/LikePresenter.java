/*
 * Fetches pages of the liked list through the inherited userApi on the io scheduler and delivers
 * on the main thread, passing each response to view.showUserLike and each error to view.showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.LikeContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the liked list. Each page is fetched through userApi.
 */
public class LikePresenter extends BasePresenter<LikeContract.LikeContractView> implements LikeContract.LikeContractPresenter {

    LikeContract.LikeContractView view;
    public LikePresenter(LikeContract.LikeContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    private Map<String, String> buildPageParams(int page) {
        Map<String, String> body = new HashMap<>();
        // Unlike the history params, this carries no user id: page 2 gives
        // {"page":"2","size":"20"}, so each page holds 20 items.
        String json = "{\"page\":\"" + page + "\",\"size\":\"20\"}";
        body.put("jsonParams", json);
        return body;
    }

    @Override
    public void loadLikes(int page) {
        userApi.getLikes(buildPageParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(like -> {
                    view.showUserLike(like);
                }, view::showError);
    }
}
