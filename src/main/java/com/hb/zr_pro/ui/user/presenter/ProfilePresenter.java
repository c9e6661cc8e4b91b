/*
 * Registers itself with its view and does nothing more; start is empty and no other calls exist.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.ProfileContract;

public class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter {

    ProfileContract.View view;

    public ProfilePresenter(ProfileContract.View view){
        this.view = view;
        this.view.setPresenter(this);
    }
    @Override
    public void start() {

    }
}
