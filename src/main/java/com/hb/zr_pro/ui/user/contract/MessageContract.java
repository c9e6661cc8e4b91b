package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResMessageList;

public interface MessageContract {

    /**
     * Extends BaseView typed on MessageView. MessageView is the Startable side and receives the
     * unread count.
     */
    interface MessagePresenter extends BaseView<MessageView> {

        void onMessageListLoaded(ResMessageList messageList);

    }

    interface MessageView extends Startable {

        void onMessageRead(int unReadSize);

    }

}
