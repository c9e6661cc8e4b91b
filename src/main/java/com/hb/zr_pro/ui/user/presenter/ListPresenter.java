/*
 * Registers itself with its ListContract view when constructed; start() is empty, so it loads no
 * data and keeps no state of its own.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.ListContract;

public class ListPresenter extends BasePresenter<ListContract.ListContractView> implements ListContract.ListContractPresenter {
    ListContract.ListContractView view;
    public ListPresenter(ListContract.ListContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }
    @Override
    public void start() {

    }
}
