package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResLogin;

public interface LoginContract {

    /**
     * Extends BaseView typed on LoginView, while LoginView extends Startable. The names do not
     * mark the roles.
     */
    interface LoginPresenter extends BaseView<LoginView> {

        void requestCode(String request);

        void checkAccount(String account);

        void onLoginSuccess(ResLogin resLogin);

    }

    interface LoginView extends Startable {

        void onAccountChecked(String account, String hint);

    }

}
