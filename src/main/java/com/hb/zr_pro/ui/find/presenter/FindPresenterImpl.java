/*
 * Fetches hot search words and title searches over the network and hands the results to the search
 * view. Each request gets a form map with a single jsonParams entry, runs on the io scheduler, and
 * delivers its result or error on the main thread. The page number is read from the view at the
 * moment search is called.
 */
package com.hb.zr_pro.ui.find.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.find.contract.FindContract;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FindPresenterImpl extends BasePresenter<FindContract.View> implements FindContract.Presenter {
    FindContract.View view;

    /**
     * The constructor registers itself with the view, so the view's presenter is set as soon as
     * this returns.
     */
    public FindPresenterImpl(FindContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }
    private Map<String, String> buildSearchParams(String title) {
        Map<String, String> params = new HashMap<>();
        // JSONObject.quote escapes the title, so ab"c is sent as "ab\"c". Page and size go as JSON
        // strings: page 2 gives "page":"2","size":"20".
        params.put("jsonParams", "{\"title\":" + JSONObject.quote(title) + ",\"page\":\"" + view.getPage() + "\",\"size\":\"20\"}");
        return params;
    }

    private Map<String, String> buildHotWordsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", "{\"mark\":\"hot_words\"}");
        return params;
    }

    @Override
    public void loadHotWords() {
        userGroupApi.getInterestListByMark(buildHotWordsParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resInterest -> {
            // Hot words reach the view only when retCode is 0, retObj is non-null and rows is
            // non-empty; any other response is dropped without notice.
            if (resInterest.getRetCode() == 0 && resInterest.getRetObj() != null && resInterest.getRetObj().getRows().size() > 0) {
                view.showHotWords(resInterest.getRetObj().getRows());
            }
        }, view::showError);
    }

    @Override
    public void search(String title) {
        // Every response is passed to the view whatever its retCode; only transport errors go to
        // showError.
        informationApi.searchInfoByTitle(buildSearchParams(title)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            view.showSearchResult(res);
        }, view::showError);
    }

    @Override
    public void start() {

    }
}
