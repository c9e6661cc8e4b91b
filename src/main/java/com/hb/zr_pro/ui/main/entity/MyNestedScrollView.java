/*
 * A NestedScrollView that reports when scrolling has come to rest after a touch ends. At
 * construction it puts its own OverScroller into the parent's private scroller field through
 * ReflectionUtils, so it can ask that scroller whether motion is finished. On each up or cancel it
 * calls the stop listener only if that scroller is finished, the parent's private drag flag is
 * false and no touch is in progress. A fling still running when the finger lifts does not pass
 * this check.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    /**
     * Optional; when it is null, checkScrollStop does nothing.
     */
    OnStopListener stopListener;
    private OverScroller mScroller;
    /**
     * Set true on down and move, false on up and cancel.
     */
    private boolean mInTouch = false;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        installScroller(context);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        installScroller(context);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installScroller(context);
    }

    private void checkScrollStop() {
        // Reads the parent's private drag flag by name through ReflectionUtils, then casts and
        // unboxes it.
        boolean isBeingDragged = (Boolean) ReflectionUtils.getFieldValue(this, "mIsBeingDragged");
        if (mScroller.isFinished() && !isBeingDragged && !mInTouch) {
            if (null != stopListener) {
                stopListener.onStop();
            }

        }
    }

    // Puts our own scroller into the parent so we can tell when a fling has finished
    private void installScroller(Context context) {
        mScroller = new OverScroller(context);
        // Runs after super in each constructor, so the parent scrolls with the same instance this
        // class later checks.
        ReflectionUtils.setFieldValue(this, "mScroller", mScroller);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so the parent has updated its drag state before checkScrollStop reads
        // it.
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mInTouch = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mInTouch = false;
                checkScrollStop();
                break;
        }
        return handled;
    }

    public void setStopListener(OnStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface OnStopListener {
        void onStop();
    }
}
