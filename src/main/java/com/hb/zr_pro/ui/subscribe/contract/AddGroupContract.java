/*
 * Links the add-group and rename-group screen with its presenter. The presenter takes one name,
 * several names, or an id with a new name. The view receives results through showResult or
 * showRenameResult and failures through onError, and supplies the logged-in user's id.
 */
package com.hb.zr_pro.ui.subscribe.contract;

import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

import java.util.List;

/**
 * 添加分组 / 修改分组名称: 服务器或本地保存, 结果交给界面。
 */
public interface AddGroupContract {

    interface AddGroupView {
        void setPresenter(AddGroupPresenter presenter);

        void showResult(ResBase result);

        void showRenameResult(ResBase result);

        void onError(Throwable throwable);

        void showToast(String str);

        String getLoginUserId();
    }

    interface AddGroupPresenter extends Startable {
        void createGroups(List<String> names);

        void saveGroups(List<String> names);

        void renameGroup(String id, String name);

        void renameGroupLocally(String id, String name);

        void createGroup(String name);
    }
}
