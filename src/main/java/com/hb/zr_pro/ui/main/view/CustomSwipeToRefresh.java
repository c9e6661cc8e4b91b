/*
 * Stops the refresh layout from taking over a gesture once the finger has moved sideways by more
 * than the system touch slop, so a horizontally scrolling child keeps it; in every other case,
 * interception is left to SwipeRefreshLayout.
 */
package com.hb.zr_pro.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动距离超过触摸阈值时不拦截事件
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout
{
    private float mDownX;
    private int mTouchSlop;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Records the x where the gesture started; each later move is compared with it.
                mDownX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float diffX = Math.abs(moveX - mDownX);
                // For example, with a slop of 24px, a 30px sideways move returns false, while a
                // 10px move still lets SwipeRefreshLayout decide.
                if (diffX > mTouchSlop)
                {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
