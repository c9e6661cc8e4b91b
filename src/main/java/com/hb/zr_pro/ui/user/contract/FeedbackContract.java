package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

public interface FeedbackContract {

    /**
     * Extends BaseView typed on FeedbackPresenter. Submit results, failures and error text are
     * delivered to this side.
     */
    interface FeedbackView extends BaseView<FeedbackPresenter> {

        void onSubmitResponse(ResBase resBase);

        void onFailure(Throwable throwable);

        void showErrorMessage(String message);

    }

    interface FeedbackPresenter extends Startable {

        void submitFeedback(String type, String code, String content, String account);

    }

}
