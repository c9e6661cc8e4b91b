package com.hb.zr_pro.base;

/**
 * The view side of a contract: it is handed its presenter, of type T, and shows messages and failures.
 */
public interface BaseView<T> {
    //   receives its presenter.
    void setPresenter(T presenter);
    //   show msg.
    void showMessage(String msg);
    //   show error.
    void showError(Throwable e);
}
