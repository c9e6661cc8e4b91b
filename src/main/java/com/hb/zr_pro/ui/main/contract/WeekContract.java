/*
 * Declares a presenter and view for a weekly screen. The presenter checks in and loads week and
 * user data, and the view receives ResBase, ResWeek and ResUser results.
 */
package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUser;
import com.hb.zr_pro.bean.ResWeek;

public interface WeekContract {

    interface WeekPresenter extends Startable {

        void checkIn();

        void loadWeek();

        void loadUser();
    }

    interface WeekView extends BaseView<WeekPresenter> {

        void showResult(ResBase resBase);

        void showUser(ResUser resUser);

        void showWeek(ResWeek resWeek);
    }
}
