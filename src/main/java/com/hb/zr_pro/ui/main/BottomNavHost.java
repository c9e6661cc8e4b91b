package com.hb.zr_pro.ui.main;

/**
 * Implemented by the screen that holds the bottom navigation bar; scrolling tabs show or hide it.
 */
public interface BottomNavHost {
    public void setBottomNavVisible(boolean visible);
}
