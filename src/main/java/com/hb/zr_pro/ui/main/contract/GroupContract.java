package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;

/**
 * Contract for creating a group and listing groups.
 */
public interface GroupContract {

    interface GroupPresenter extends Startable {

        void loadLocalGroups();

        /**
         * Adds a subscription on the server from a name, a feed URL and a group id.
         */
        void addSubscription(String name, String url, String groupId);

        void loadGroups();
    }

    interface GroupView extends BaseView<GroupPresenter> {

        String getUserId();

        void showLoading();

        void showGroup(ResGroup resGroup);

        void showResult(ResBase resBase);
    }
}
