package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.ResUserGroupMul;

/**
 * Contract for the group member screen, with header fields and member list operations.
 */
public interface GroupMemberContract {

    interface GroupMemberView extends Startable {

        void setGroupName(String groupName);

        void setAvatar(String avatar);

        void setDescription(String description);

        /**
         * The index of the member being acted on, matched with updateMember.
         */
        void setPosition(int position);

        void setRole(int role);

        void setNickname(String nickname);

        void setCount(int count);

        void showMember(ResFindMore.RetObjBean.RowsBean rowsBean);

        void removeMember(ResFindMore.RetObjBean.RowsBean rowsBean);

        /**
         * Updates the manager flag and nickname of the member at the given index.
         */
        void updateMember(boolean isMagner, String nickname, int position);
    }

    /**
     * Receives the members, the outcome of member actions, the group info and the user's groups.
     */
    interface GroupMemberPresenter extends BaseView<GroupMemberView> {

        void showMembers(ResFindMore resFindMore);

        void showActionResult(ResBase resBase);

        void showGroupInfo(ResGroup resGroup);

        void showUserGroups(ResUserGroupMul resUserGroupMul);
    }
}
