package com.hb.zr_pro.ui.main;

/**
 * Receives a callback when loading starts and when it finishes.
 */
public interface LoadingListener {
    public void setLoading(boolean loading);
}
