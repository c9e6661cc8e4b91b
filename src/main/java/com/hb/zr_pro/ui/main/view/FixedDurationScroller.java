/*
 * Scroller that ignores the duration callers pass to startScroll and uses its own, 300 ms unless
 * setDuration changed it; a request for 600 ms still runs 300 ms.
 */
package com.hb.zr_pro.ui.main.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    /**
     * Milliseconds used for every scroll.
     */
    private int duration = 300;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return duration;
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * 设置滚动的时长
     * @param duration 时间，单位为毫秒。
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
