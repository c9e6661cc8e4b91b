package com.hb.zr_pro.ui.main.contract;

import android.view.View;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;

/**
 * Contract for the topic list; TopicListActivity implements TopicView.
 */
public interface TopicContract {

    interface TopicPresenter extends Startable {

        /**
         * Asks for one page of the feeds of a data type, given by the starting Intent.
         */
        void loadSubscriptions(int page, int dataType);

        /**
         * isSelected tells subscribing from unsubscribing; view is the icon to update.
         */
        void updateSubscribe(View view, boolean isSelected, String id);
    }

    interface TopicView extends BaseView<TopicPresenter> {

        void showFindMore(ResFindMore resFindMore);

        void onSubscribeResult(ResBase baseResult, View view);

        void onUnsubscribeResult(ResBase baseResult, View view);
    }
}
