/*
 * Sizes a ViewPager to the height of the page it is showing, and can lock swiping. Pages are
 * registered by position with addPage. onMeasure measures the view stored for currentPage with no
 * height limit, forces the pager to exactly that height, and caches it in pageHeight.
 * updateHeightForPage switches currentPage and applies the cached height to the layout params,
 * which starts a new layout pass. The scrollable flag gates both touch handling and interception.
 */
package com.hb.zr_pro.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutofitHeightViewPager extends ViewPager {
    public static final String POSITION_KEY = "position";

    /**
     * Keyed by page position, in insertion order. Lookups use currentPage as a key, while the
     * guards compare it to the map size, so positions are expected to run from 0 to size-1.
     */
    private HashMap<Integer, View> pages = new LinkedHashMap<>();
    private int pageHeight = 0;
    private int currentPage;

    public AutofitHeightViewPager(Context context) {
        super(context);
        resetOffscreenPages();
    }

    public AutofitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetOffscreenPages();
    }

    //重置预加载的数
    private void resetOffscreenPages(){
        // Writes 0 into the pager's DEFAULT_OFFSCREEN_PAGES field through reflection, then prints
        // the value read back. An IllegalAccessException from either step is printed and
        // construction carries on.
        try {
            // If the field "DEFAULT_OFFSCREEN_PAGES" is absent, the exception is printed and construction still
            // completes with the pager's default.
            Field field = ViewPager.class.getDeclaredField("DEFAULT_OFFSCREEN_PAGES");
            field.setAccessible(true);

            //重置预加载数
            try {
                field.set(this,0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            try {
                int number = (Integer)field.get(this);
                System.out.println("DEFAULT_OFFSCREEN_PAGES"+number);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    public void addPage(View view , int position){
        // A second view for the same position replaces the first.
        pages.put(position, view);
    }

    /**
     * The height applied here is the one cached by the last onMeasure. setLayoutParams requests a
     * layout, and the next onMeasure measures the page for the new index and refreshes pageHeight.
     * An index not below the map size only updates currentPage.
     */
    public void updateHeightForPage(int index){
        currentPage = index;
         if(pages.size()>index){
             ViewGroup.LayoutParams params = getLayoutParams();
             if (params == null) {
                 params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
             } else {
                 params.height = pageHeight;
             }
             setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if(pages.size()>currentPage){
            View child = pages.get(currentPage);
            if (child != null) {
                // An UNSPECIFIED height lets the page report its full content height; for example,
                // a page whose content totals 1200 px measures 1200 even if the pager was offered
                // 800.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
                pageHeight = height;
            }
        }
        // With pageHeight 1200 the pager is measured EXACTLY 1200. While nothing has been measured
        // yet (0), the parent's spec passes through. If the current page is absent, the previous
        // page's height stays in force.
        heightMeasureSpec = pageHeight != 0 ? MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private boolean scrollable = true;

    /**
     * @return true : 滑动  false : 禁止滑动
     */
    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming events while locked keeps drags from changing pages and stops them reaching
        // parent views.
        if(!scrollable){
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked the pager takes no drag from its pages either.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }



}
