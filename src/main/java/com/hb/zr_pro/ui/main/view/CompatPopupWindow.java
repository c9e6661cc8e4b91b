/*
 * Adds an upward flip to a PopupWindow shown as a drop-down. Before showing, it checks how much
 * screen remains below the anchor. If that is less than mOffset, the popup is moved up by mOffset
 * and uses the bottom animation style; otherwise it drops down with the normal style. mAnimate
 * turns the style choice on or off.
 */
package com.hb.zr_pro.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.image.DensityUtils;

import com.hb.rssai.R;

public class CompatPopupWindow extends PopupWindow {

    /**
     * Reused for every anchor position lookup, so no array is allocated per show.
     */
    private int[] mLocation = new int[2];
    /**
     * The height the popup needs below the anchor; -1 means "always drop down".
     */
    private int mOffset = -1;

    // 是否使用动画。
    private boolean mAnimate = true;

    public CompatPopupWindow(Context context) {
        super(context);
    }

    /**
     * 设置是否使用动画。
     * @param animate
     */
    public void setAnimate(boolean animate) {
        this.mAnimate = animate;
    }

    public boolean isAnimate() {
        return mAnimate;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The adjusted value is passed as the y offset; only the y offset is changed by
        // computeYOffset.
        super.showAsDropDown(anchor, xoff, computeYOffset(anchor, yoff), gravity);
    }

    public CompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompatPopupWindow() {
        super(null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CompatPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CompatPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public CompatPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    /**
     * A null anchor gives offset 0 and skips the animation choice.
     */
    private int computeYOffset(View anchor, int yoffset) {
        if (anchor == null) {
            return 0;
        }
        anchor.getLocationInWindow(mLocation);

        // Requires the anchor's context to be an Activity, or the cast fails.
        int windowHeight = DensityUtils.getScreenHeight((Activity) anchor.getContext());
        int spaceBelow = windowHeight - mLocation[1] - anchor.getHeight();
        int offset = getOffset();

        // For example, a screen height of 1920 with the anchor at y 1700 and 100 tall leaves 120
        // below. With an offset of 400 the popup is flipped and yoffset 0 becomes -400; with an
        // offset of 100 or -1 it drops down unchanged.
        if (spaceBelow >= offset || offset == -1) {
            if (isAnimate()) {
                // 设置动画
                setAnimationStyle(R.style.AnimStyle);
            }
        } else {
            yoffset -= offset;
            if (isAnimate()) {
                // 设置动画
                setAnimationStyle(R.style.AnimStyle_Bottom);
            }
        }
        return yoffset;
    }
}
