package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUser;

public interface UserContract {

    /**
     * Extends BaseView typed on UserView. Besides the response callbacks, it exposes each profile
     * field as a String getter.
     */
    interface UserPresenter extends BaseView<UserView> {

        void onUserLoaded(ResUser resUser);

        void onUserRefreshed(ResUser resUser);

        void onUpdateResponse(ResBase resBase);

        void onSaveResponse(ResBase resBase);

        String getNickName();

        String getAvatar();

        String getPhone();

        String getEmail();

        String getSignature();

        String getBirthday();

        String getGender();

        String getLocation();

    }

    /**
     * The Startable side. It pushes nickname and avatar updates, refreshes the UI, hides loading
     * and handles logout.
     */
    interface UserView extends Startable {
        void updateUserInfo(String nickName, String avatar);

        void refreshUi();

        void hideLoading();

        void onLogout();
    }

}
