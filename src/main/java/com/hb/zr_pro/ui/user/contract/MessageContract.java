package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResMessageList;

public interface MessageContract {

    /**
     * The screen, bound to its Presenter; it receives each loaded page of messages.
     */
    interface View extends BaseView<Presenter> {

        void showMessageList(ResMessageList messageList);

    }

    interface Presenter extends Startable {

        void loadMessageList(int page);

    }

}
