package com.hb.zr_pro.base;

/**
 * Callbacks a presenter uses to deliver data of type T, messages and failures.
 */
public interface BaseView<T> {
    //   show data.
    void showData(T data);
    //   show msg.
    void showMessage(String msg);
    //   show error.
    void showError(Throwable e);
}
