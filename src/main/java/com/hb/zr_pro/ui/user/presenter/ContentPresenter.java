/*
 * Registers itself with its ContentContract view on construction; start() is empty, so it loads
 * nothing and keeps no other state.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.ContentContract;

public class ContentPresenter extends BasePresenter<ContentContract.ContentContractView> implements ContentContract.ContentContractPresenter {
    ContentContract.ContentContractView view;
    public ContentPresenter(ContentContract.ContentContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }
}
