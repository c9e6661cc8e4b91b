package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;

/**
 * Contract for creating a group and listing groups.
 */
public interface GroupContract {

    interface GroupView extends Startable {

        void clearInput();

        /**
         * Creates a group from a name, a description and an avatar reference.
         */
        void createGroup(String groupName, String description, String avatar);

        void loadGroups();
    }

    interface GroupPresenter extends BaseView<GroupView> {

        String getGroupId();

        void showLoading();

        void showGroup(ResGroup resGroup);

        void showResult(ResBase resBase);
    }
}
