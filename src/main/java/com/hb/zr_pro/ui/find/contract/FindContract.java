/*
 * Declares the search screen's contract: the view shows hot words and search results and supplies
 * the current page number, and the presenter loads hot words and runs title searches.
 */
package com.hb.zr_pro.ui.find.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResInterest;

import java.util.List;

public interface FindContract {
    interface View extends BaseView<Presenter> {
        void showHotWords(List<ResInterest.RetObjBean.RowsBean> hotWords);
        void showSearchResult(ResInformation information);
        int getPage();
    }
    interface Presenter extends Startable {
        void loadHotWords();
        void search(String title);
    }
}
