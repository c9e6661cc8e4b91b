package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

public interface PsdContract {

    interface View extends BaseView<PsdContract.Presenter> {
        void onPsdResult(ResBase resBase);
        void showToast(String msg);
    }

    /**
     * The Startable side. It takes the old password, the new one and its repetition as one change
     * request.
     */
    interface Presenter extends Startable {
        void changePsd(String oldPsd, String newPsd, String againPsd);
    }

}
