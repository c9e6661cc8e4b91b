/*
 * Links the screen of one group's feeds with its presenter. loadPage asks for one page of a group,
 * and the view receives it through showFindMore or a failure through onError.
 */
package com.hb.zr_pro.ui.subscribe.contract;

import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResFindMore;

/**
 * 一个分组内的订阅源, 按页加载。
 */
public interface GridContract {

    interface GridView {
        void setPresenter(GridPresenter presenter);

        void showFindMore(ResFindMore result);

        void onError(Throwable throwable);

        void showToast(String str);
    }

    interface GridPresenter extends Startable {
        void loadPage(String groupId, int page);
    }
}
