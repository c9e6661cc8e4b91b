/*
 * Turns the app bar's stream of offsets into state changes. Subclasses hear through onStateChanged
 * only when the bar moves between expanded, collapsed and partly open.
 */
package com.hb.zr_pro.ui.subscribe.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移变化归纳为展开、折叠、中间三种状态, 状态改变时才回调。
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    /**
     * Starts as INTERMEDIATE. A first offset inside the range therefore gives no callback, while a
     * first offset of 0 reports EXPANDED.
     */
    private State currentState = State.INTERMEDIATE;

    /**
     * Being final, it leaves subclasses only onStateChanged to react through.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Zero is tested first, so a bar with a scroll range of 0 counts as EXPANDED. With a range
        // of 300, offset -300 gives COLLAPSED and -120 gives INTERMEDIATE.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.INTERMEDIATE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
