/*
 * Links the feed detail screen with its presenter. The presenter loads the feed's header by id and
 * its articles by id and page, and checkSubscription subscribes or unsubscribes. Both subscription
 * outcomes reach the view together with a View, and errors and plain messages have their own
 * callbacks.
 */
package com.hb.zr_pro.ui.subscribe.contract;

import android.view.View;

import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResSubscription;

/**
 * 订阅源详情: 头部信息、文章列表、订阅与取消订阅。
 */
public interface SubscribeDetailContract {

    interface DetailView {
        void setPresenter(Presenter presenter);

        void showSubscription(ResSubscription res);

        void showInformations(ResInformation res);

        void onSubscribeResult(ResBase res, View view);

        void onUnsubscribeResult(ResBase res, View view);

        void onError(Throwable throwable);

        void showMessage(String msg);
    }

    interface Presenter extends Startable {
        void loadSubscription(String id);

        void loadInformations(String id, int page);

        /**
         * 查询订阅状态后订阅或取消订阅, 结果图标设在 subImgView 上。
         */
        void checkSubscription(View subImgView, boolean isPublic, String id);
    }
}
