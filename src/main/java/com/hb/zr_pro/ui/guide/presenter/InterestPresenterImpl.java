/*
 * Fetches the interest list on an IO thread and delivers it on the Android main thread, with
 * start() triggering the load. Only a response with code 0, a non-null result object and at least
 * one row reaches the view, and errors go to the view's showError.
 */
package com.hb.zr_pro.ui.guide.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.guide.contract.InterestContract;

public class InterestPresenterImpl extends BasePresenter<InterestContract.InterestView> implements InterestContract.InterestPresenter {

    InterestContract.InterestView view;

    public InterestPresenterImpl(InterestContract.InterestView view) {
        this.view = view;
        // The view is given this presenter while it is being constructed.
        view.setPresenter(this);
    }


    @Override
    public void loadInterests() {
        userGroupApi.getInterestList().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(interest -> {
                    if (interest.getRetCode() == 0) {
                        if (interest.getRetObj() != null) {
                            if (interest.getRetObj().getRows().size() > 0) {
                                view.showInterests(interest.getRetObj().getRows());
                            }
                        }
                    }
                }, view::showError);
    }

    @Override
    public void start() {
        loadInterests();
    }
}
