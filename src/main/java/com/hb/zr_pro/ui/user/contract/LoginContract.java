/*
 * Pairs a presenter that takes a name and password with a view that receives toast text, error
 * text or the ResLogin result of a successful login.
 */
package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResLogin;

public interface LoginContract {

    /**
     * The screen, bound to its Presenter.
     */
    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void showError(String msg);

        void showLoginSuccess(ResLogin resLogin);

    }

    interface Presenter extends Startable {

        void login(String name, String pwd);

    }

}
