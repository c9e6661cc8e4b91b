package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;

public interface FindMoreContract {

    /**
     * The Startable side. Paging, favorite and keyword changes are passed in here.
     */
    interface Presenter extends Startable {

        void onPageLoaded(int page);

        void onFavoriteChanged(int page);

        void onKeywordChanged(String keyword);

        void showFindMoreItem(ResFindMore.RetObjBean.RowsBean rowsBean, boolean isChecked);

    }

    /**
     * Bound to Presenter through BaseView's type argument. Receives loaded rows and action
     * results.
     */
    interface View extends BaseView<Presenter> {
        void onFindMoreLoaded(ResFindMore resFindMore);
        void onActionResponse(ResBase resBase);
    }

}
