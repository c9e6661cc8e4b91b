/*
 * Builds an auto-scrolling image banner out of a ViewPager and a row of dots laid over its bottom
 * end corner. setImgUrlData swaps in a new adapter, rebuilds the dots and restarts rolling.
 * rollTask then advances one page every ROLL_DELAY milliseconds by posting itself again on a
 * main-thread Handler. Rolling pauses while a finger is down or the view is off the window, and
 * each restart first drops any pending post so that only one chain runs.
 */
package com.hb.zr_pro.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.image.DensityUtils;
import app.image.ImageLoader;

import com.hb.zr_pro.ui.main.entity.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 滚动头部: 图片轮播, 每页一张图加标题, 底部圆点指示当前页, 每隔几秒自动翻到下一页。
 * 数据为 setImgUrlData 传入的列表, 每项的键: img 图片地址, title 标题, size 标题字号(sp)。
 */
public class RollHeaderView extends FrameLayout {
    private static final int ROLL_DELAY = 3000;

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private List<Map<String, String>> imgUrlData = new ArrayList<>();
    private HeaderViewClickListener headerViewClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wraps around with modulo: with three pages, from page 2 it goes to (2 + 1) % 3 = 0. With one
     * page or none, it neither moves nor reposts, so the chain ends.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            int count = imgUrlData.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, ROLL_DELAY);
            }
        }
    };

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager's scroller is then replaced by looking up its field by name; if no such field
        // is found in the pager or its superclasses, construction throws IllegalArgumentException.
        viewPager = new ViewPager(context);
        // 翻页动画固定时长
        ReflectionUtils.setFieldValue(viewPager, "mScroller", new FixedDurationScroller(context));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = DensityUtils.dpToPx(context, 8);
        dotsLayout.setPadding(pad, pad, pad, pad);
        addView(dotsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setImgUrlData(List<Map<String, String>> data) {
        stopRoll();
        // The caller's list is kept as is, and the adapter reads it live; null becomes an empty
        // list, which shows no pages.
        imgUrlData = data != null ? data : new ArrayList<>();
        viewPager.setAdapter(new HeaderPagerAdapter());
        dotsLayout.removeAllViews();
        int size = DensityUtils.dpToPx(getContext(), 6);
        // Dots are made only when there are two or more items, each 6dp square with a 3dp left
        // margin; a single image gets no dot.
        for (int i = 0; i < imgUrlData.size() && imgUrlData.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            dotsLayout.addView(dot, lp);
        }
        updateDots(0);
        startRoll();
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
        this.headerViewClickListener = listener;
    }

    /**
     * Paints each dot with a fresh oval, the selected one opaque white and the rest white at alpha
     * 0x88; an index past the last dot leaves every dot dim.
     */
    private void updateDots(int selected) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            dotsLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private void startRoll() {
        // Removing first keeps calls from attach, touch release and new data from stacking two
        // chains, which would turn the pages twice as fast.
        handler.removeCallbacks(rollTask);
        if (imgUrlData.size() > 1) {
            handler.postDelayed(rollTask, ROLL_DELAY);
        }
    }

    private void stopRoll() {
        handler.removeCallbacks(rollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时不自动翻页
        switch (ev.getActionMasked()) {
            // Watching at dispatch level sees the gesture even when the pager consumes it. The
            // first finger down pauses rolling, and the last finger up or a cancel resumes it.
            case MotionEvent.ACTION_DOWN:
                stopRoll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startRoll();
                break;
        }
        // The event is still passed on unchanged, so swipes and clicks work as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the main-thread Handler from going on posting a task that refers to
        // this view after it leaves the window.
        stopRoll();
        super.onDetachedFromWindow();
    }

    public interface HeaderViewClickListener {
        void onHeaderViewClick(int index);
    }

    private class HeaderPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrlData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Map<String, String> item = imgUrlData.get(position);
            FrameLayout page = new FrameLayout(container.getContext());

            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadUrlDefaultThemed(container.getContext(), item.get("img"), image);

            TextView title = new TextView(container.getContext());
            title.setText(item.get("title"));
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(0x66000000);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            int pad = DensityUtils.dpToPx(container.getContext(), 8);
            // The end padding is six times the others, 48dp against 8dp, which leaves the title
            // clear of the corner where the dots sit.
            title.setPadding(pad, pad, pad * 6, pad);
            if (!TextUtils.isEmpty(item.get("size"))) {
                // The size value is read as sp; a value that is not a number makes parseFloat
                // throw.
                title.setTextSize(Float.parseFloat(item.get("size")));
            }
            page.addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

            page.setOnClickListener(v -> {
                if (headerViewClickListener != null) {
                    // Reports the position, which is the item's index in the data list.
                    headerViewClickListener.onHeaderViewClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
