package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.ResUserGroupMul;

/**
 * Contract for the groups of the subscribe screens and their subscriptions.
 */
public interface GroupSubscriptionContract {

    interface GroupSubscriptionPresenter extends Startable {

        void moveGroupToTop(String id);

        void deleteLocalGroup(String id);

        void deleteGroup(String id);

        /**
         * Loads one page of the groups for the grid.
         */
        void loadGroupGrid(int page);

        void loadGroups(int page);

        void moveSubscriptionToTop(String id);

        void loadLocalGroups(int page);

        void deleteLocalSubscription(ResFindMore.RetObjBean.RowsBean rowsBean);

        void unsubscribe(ResFindMore.RetObjBean.RowsBean rowsBean);

        /**
         * Loads one page of a group's subscriptions, from local records when offline.
         */
        void loadSubscriptions(boolean isOffline, String groupId, int page);
    }

    /**
     * Receives the subscriptions, the outcome of actions, the groups and the grid's groups.
     */
    interface GroupSubscriptionView extends BaseView<GroupSubscriptionPresenter> {

        void showSubscriptions(ResFindMore resFindMore);

        void showActionResult(ResBase resBase);

        void showGroups(ResGroup resGroup);

        void showUserGroups(ResUserGroupMul resUserGroupMul);
    }
}
