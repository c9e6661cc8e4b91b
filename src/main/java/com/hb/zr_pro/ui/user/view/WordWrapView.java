/*
 * Lays children out left to right and starts a new row when the next child would pass the width.
 * onMeasure sets each child's padding in dp, measures the child at its natural size, counts rows
 * and reports the height; onLayout repeats the same walk over the measured sizes to place the
 * children. Vertical placement uses each child's own height, so rows line up only when children
 * are equally tall.
 */
package com.hb.zr_pro.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.image.DensityUtils;

public class WordWrapView extends ViewGroup {
    private static final int SPACING = 20;
    private static final int PADDING_HORIZONTAL = 20;
    private static final int PADDING_VERTICAL = 16;
    private static final int MARGIN = 20;

    /**
     * Kept for the dp-to-pixel conversion in onMeasure.
     */
    Context context;

    public WordWrapView(Context context) {
        super(context);
        this.context = context;
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int width = right - left;
        // SPACING, in pixels, is the left gap before the first child of each row.
        int currentWidth = SPACING;
        int rows = 1;
        for (int n = 0; n < childCount; ++n) {
            View childView = this.getChildAt(n);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            currentWidth += childWidth + SPACING;
            // With width 500, SPACING 20 and 200-wide children, the first child fills x 20 to 220
            // and the second ends at 460; the third would reach 680, so it opens row 2 at x 20 to
            // 220.
            if (currentWidth > width) {
                ++rows;
                currentWidth = childWidth + SPACING;
            }

            // y is the row's bottom edge: for a child 60 tall, row 2 gives y 160 and top 100.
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
        // Reported width is the spec size minus 2 * MARGIN. Rows are counted the way onLayout
        // places them (starting at SPACING), so both passes break rows at the same children.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - MARGIN - MARGIN;
        int totalHeight = 0;
        int currentWidth = SPACING;
        int rows = 1;
        int childCount = this.getChildCount();

        for (int n = 0; n < childCount; ++n) {
            View childView = this.getChildAt(n);
            childView.setPadding(DensityUtils.dpToPx(context, PADDING_HORIZONTAL), DensityUtils.dpToPx(context, PADDING_VERTICAL), DensityUtils.dpToPx(context, PADDING_HORIZONTAL), DensityUtils.dpToPx(context, PADDING_VERTICAL));
            // A spec of 0 is UNSPECIFIED, so each child takes its natural size, and a child wider
            // than the row gets a row of its own at full width.
            childView.measure(0, 0);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            currentWidth += childWidth + SPACING;
            if (currentWidth > widthSize) {
                ++rows;
                currentWidth = childWidth + SPACING;
            }
            // Uses the latest child's height; with no children the height stays 0.
            totalHeight = rows * (childHeight + SPACING);
        }
        // The height spec passed in is not consulted.
        this.setMeasuredDimension(widthSize, totalHeight);
    }
}
