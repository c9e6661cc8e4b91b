package com.hb.zr_pro.ui.main.contract;

import android.view.View;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;

/**
 * Contract for the topic list; TopicListActivity implements TopicPresenter.
 */
public interface TopicContract {

    interface TopicView extends Startable {

        /**
         * Asks for one page of topics; id is the data type from the starting Intent.
         */
        void setProgress(int page, int id);

        /**
         * isSelected tells subscribing from unsubscribing; view is the icon to update.
         */
        void updateSubscribe(View view, boolean isSelected, String id);
    }

    interface TopicPresenter extends BaseView<TopicView> {

        void showFindMore(ResFindMore resFindMore);

        void onSubscribeResult(ResBase baseResult, View view);

        void onUnsubscribeResult(ResBase baseResult, View view);
    }
}
