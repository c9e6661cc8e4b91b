/*
 * Presenter for the feedback screen. Both requests build a JSON object, wrap its string under
 * "jsonParams", run on the io scheduler and deliver to the view on the main thread. Responses go
 * to the view unchecked, so the view has to read the retCode itself; errors go to showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.google.gson.JsonObject;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.AdviceContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the feedback list page by page (20 rows) and submits new feedback.
 */
public class AdvicePresenter extends BasePresenter<AdviceContract.View> implements AdviceContract.Presenter {

    private final AdviceContract.View view;

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this returns.
     */
    public AdvicePresenter(AdviceContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadAdviceList(int page) {
        JsonObject json = new JsonObject();
        // Page and size are sent as strings, as in {"page":"2","size":"20"}.
        json.addProperty("page", String.valueOf(page));
        json.addProperty("size", "20");
        adviceApi.getAdviceList(toParams(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onAdviceListLoaded, view::showError);
    }

    /**
     * @param type the index of the chosen type in the list the screen offers (新增, 调整, 报错, 兼容, 优化, 其他)
     */
    @Override
    public void addAdvice(String type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("adviceType", type);
        json.addProperty("content", content);
        adviceApi.addAdvice(toParams(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onBaseResponse, view::showError);
    }

    /**
     * Shared by both requests: the whole JSON travels as one string under the single "jsonParams"
     * key.
     */
    private Map<String, String> toParams(JsonObject json) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", json.toString());
        return params;
    }
}
