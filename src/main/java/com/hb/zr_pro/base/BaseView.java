package com.hb.zr_pro.base;

/**
 * Callbacks a presenter uses to deliver data of type T, messages and failures.
 */
public interface BaseView<T> {
    //   receives its presenter.
    void setPresenter(T presenter);
    //   show msg.
    void showMessage(String msg);
    //   show error.
    void showError(Throwable e);
}
