package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

public interface RegisterContract {

    /**
     * The BaseView side, bound to RegisterPresenter. Error texts, toasts and the successful
     * registration's response arrive here.
     */
    interface RegisterView extends BaseView<RegisterPresenter> {

        void showError(String msg);

        void showToast(String msg);

        void onRegisterSuccess(ResBase resBase);

    }

    interface RegisterPresenter extends Startable {

        void register(String account, String password, String confirmPassword);

    }

}
