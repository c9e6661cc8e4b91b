/*
 * Draws a divider after every visible RecyclerView child and reserves matching space for it, using
 * the drawable the theme supplies for android:listDivider. The orientation, checked in
 * setOrientation, selects one path in both onDraw and getItemOffsets: VERTICAL draws a strip as
 * wide as the content below each child, and HORIZONTAL draws a strip as tall as the content to the
 * right of each child.
 */
package com.hb.zr_pro.ui.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item 分割线.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * A one-entry attribute array, so index 0 in getDrawable refers to listDivider.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private Context context;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once read; the drawable taken from it stays usable.
        a.recycle();
        // Going through setOrientation means any value other than 0 or 1 throws from the
        // constructor too.
        setOrientation(orientation);
    }

    // 设置列表方向
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    // 绘制水平分割线
    public void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's bottom margin and spans the parent's padded width:
            // child bottom 300, margin 8 and intrinsic height 2 give top 308 and bottom 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    // 绘制垂直分割线
    public void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical along x: the strip starts at the child's right edge plus its
            // right margin and is as wide as the divider's intrinsic width.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The stored orientation can only be HORIZONTAL or VERTICAL, so the else branch handles
        // VERTICAL.
        if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space is reserved where the divider is drawn: HORIZONTAL on the right, VERTICAL
        // below. Change both places together.
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
