/*
 * Declares a presenter and view for a discovery screen. The presenter loads a category or
 * recommendations and changes one subscription. The view receives each section as a ResFindMore
 * and supplies the user id and page. Subscription results come back together with the tapped View.
 */
package com.hb.zr_pro.ui.main.contract;

import android.view.View;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;

public interface FindMoreContract {

    interface FindMorePresenter extends Startable {

        void loadCategory(String category);

        void loadRecommend();

        void updateSubscribe(View view, boolean selected, String id, String name, String message, boolean isToast);
    }

    interface FindMoreView extends BaseView<FindMorePresenter> {

        void showDesign(ResFindMore resFindMore);

        void showTodayEvent(ResFindMore resFindMore);

        void showRecommend(ResFindMore resFindMore);

        void showOne(ResFindMore resFindMore);

        String getUserId();

        void onSubscribeResult(ResBase resBase, View view);

        void onUnsubscribeResult(ResBase resBase, View view);

        String getPage();
    }
}
