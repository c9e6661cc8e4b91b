/*
 * A text view that shows a tip with two animation stages. showTip makes it visible and slides it
 * down by titleHeight pixels over 400 ms; fillAfter keeps it at that offset. When the slide ends,
 * fadeOutAndHide waits 1000 ms and then slides it back up while fading it out over 400 ms, after
 * which the view becomes GONE. The whole run takes about 1.8 s.
 */
package com.hb.zr_pro.ui.main.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TipTextView extends AppCompatTextView {
    private static final int animDuration = 400;
    private static final int fadeDuration = 400;
    private static final int delayMillis = 1000;
    /**
     * Slide distance in pixels, since TranslateAnimation reads these deltas as absolute values; it
     * defaults to 100 and can be changed through setTitleHeight.
     */
    private int titleHeight = 100;

    public TipTextView(@NonNull Context context) {
        super(context);
    }

    public TipTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TipTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 在动画结束后淡出并设置为不可见的状态
    private void fadeOutAndHide() {
        // Called from an animation callback on the UI thread, so the no-argument Handler posts the
        // delayed runnable back onto that thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts at the titleHeight offset where the first slide left the view, so the
                // return slide does not jump.
                TranslateAnimation animation = new TranslateAnimation(
                        0, 0,
                        titleHeight, 0
                );
                animation.setDuration(animDuration);
                animation.setFillAfter(true);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(fadeDuration);
                // Passing true makes the slide and the fade share one interpolator, and both last
                // 400 ms, so they finish together.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(animation);
                animationSet.addAnimation(alphaAnimation);

                startAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE only after the fade completes, so the view also releases its layout
                        // space.
                        setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }, delayMillis);
    }

    public void showTip() {
        setVisibility(VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(
                0, 0,
                0, titleHeight
        );
        animation.setDuration(animDuration);
        animation.setFillAfter(true);
        // The listener is attached after startAnimation, which still works because the animation
        // begins on the next drawn frame.
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后淡出并设置为不可见
                fadeOutAndHide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setTitleHeight(int height) {
        // titleHeight is read when showTip starts and again when the delayed runnable builds its
        // slide, so a change made between them makes the two slides use different distances.
        this.titleHeight = height;
    }
}
