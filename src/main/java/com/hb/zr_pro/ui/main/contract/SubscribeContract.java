/*
 * Declares a presenter and view for subscribing to feeds. The presenter loads a category,
 * subscribes to all items of a string list in one call, or changes a single subscription. The view
 * receives each result, single changes come back with the tapped View, and getViewType reports the
 * view's type.
 */
package com.hb.zr_pro.ui.main.contract;

import android.view.View;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;

import java.util.List;

public interface SubscribeContract {

    interface SubscribePresenter extends Startable {

        void loadCategory(String category);

        void subscribeAll(List<String> arrayList);

        void updateSubscribe(View view, boolean isSelected, String id, String name, String link);
    }

    interface SubscribeView extends BaseView<SubscribePresenter> {

        void onSubscribeAllResult(ResBase resBase);

        void showFindMore(ResFindMore resFindMore);

        int getViewType();

        void onUnsubscribeResult(ResBase baseResult, View view);

        void onSubscribeResult(ResBase baseResult, View view);
    }
}
