/*
 * Wraps children into rows the same way WordWrapView does, but with 16 px spacing, padding set in
 * raw pixels with no density conversion, and no stored Context.
 */
package com.hb.zr_pro.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapViewCommon extends ViewGroup {
    private static final int SPACING = 16;
    /**
     * These paddings are applied as pixels, so children look smaller on denser screens.
     */
    private static final int PADDING_HORIZONTAL = 50;
    private static final int PADDING_VERTICAL = 20;
    private static final int MARGIN = 16;

    public WordWrapViewCommon(Context context) {
        super(context);
    }

    public WordWrapViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapViewCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int width = right - left;
        int currentWidth = SPACING;
        int rows = 1;
        for (int n = 0; n < childCount; ++n) {
            View childView = this.getChildAt(n);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            currentWidth += childWidth + SPACING;
            if (currentWidth > width) {
                ++rows;
                currentWidth = childWidth + SPACING;
            }

            // With width 400, SPACING 16 and children 150 wide and 50 tall, the first sits at x 16
            // to 166 and the second ends at 348; the third would reach 514, so it starts row 2 at
            // x 16 to 166, with y 132 and top 82.
            int y = rows * (childHeight + SPACING);
            if (n == 0) {
                childView.layout(currentWidth - SPACING - childWidth, y - childHeight, currentWidth - SPACING, y);
            } else {
                childView.layout(currentWidth - childWidth, y - childHeight, currentWidth, y);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is reduced by 2 * MARGIN (32px). Rows are counted the way onLayout places them
        // (starting at SPACING), so both passes wrap at the same children.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - MARGIN - MARGIN;
        int totalHeight = 0;
        int currentWidth = SPACING;
        int rows = 1;
        int childCount = this.getChildCount();

        for (int n = 0; n < childCount; ++n) {
            View childView = this.getChildAt(n);
            childView.setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
            // measure(0, 0) gives each child an UNSPECIFIED spec, so its natural size is used
            // whatever the row width.
            childView.measure(0, 0);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            currentWidth += childWidth + SPACING;
            if (currentWidth > widthSize) {
                ++rows;
                currentWidth = childWidth + SPACING;
            }
            // The height is the row count times the latest child's height plus SPACING, and it is
            // 0 with no children.
            totalHeight = rows * (childHeight + SPACING);
        }
        // The height spec passed in is not consulted.
        this.setMeasuredDimension(widthSize, totalHeight);
    }
}
