/*
 * Builds a JSON page request, wraps it under "jsonParams" and fetches the messages off the main
 * thread. The result goes to the view on the main thread unchecked, or the error goes to
 * showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.google.gson.JsonObject;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.MessageContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one page (20 rows) of the user's messages from the server and hands it to the screen.
 */
public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    private final MessageContract.View view;

    public MessagePresenter(MessageContract.View view) {
        // The view is stored first, so it is already set when setPresenter hands this instance
        // over.
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadMessageList(int page) {
        JsonObject json = new JsonObject();
        // Both values are sent as strings, for example {"page":"3","size":"20"}.
        json.addProperty("page", String.valueOf(page));
        json.addProperty("size", "20");
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", json.toString());
        userApi.getMessages(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showMessageList, view::showError);
    }
}
