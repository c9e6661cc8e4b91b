package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

public interface PsdContract {

    interface View extends BaseView<PsdContract.Presenter> {
        void onChangeResponse(ResBase resBase);
        void sendVerifyCode(String phone);
    }

    /**
     * The Startable side. It takes phone, code and password together as one change request.
     */
    interface Presenter extends Startable {
        void onPhoneChanged(String phone, String code, String password);
    }

}
