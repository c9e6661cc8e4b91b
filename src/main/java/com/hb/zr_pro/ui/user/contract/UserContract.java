package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUser;

public interface UserContract {

    /**
     * The profile screen, bound to its Presenter: receives the user's data and the answer to a
     * change.
     */
    interface View extends BaseView<Presenter> {

        void onUserLoaded(ResUser resUser);

        void onUpdateResponse(ResBase resBase);

    }

    /**
     * The Startable side. It loads the user and changes one profile field (its server key and new
     * value).
     */
    interface Presenter extends Startable {
        void loadUser();

        void updateUser(String key, String value);
    }

}
