/*
 * Connects the activity's fields and tab clicks to its layout: the constructor looks up each
 * required view by id, casts it into the matching IndexNavActivity field, and gives each of the
 * four tab containers a debouncing click listener that forwards to onClick. Those container views
 * are kept so unbind can detach their listeners. unbind nulls every bound field and the target, so
 * a second call throws IllegalStateException.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class IndexNavActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the bindings as already released.
     */
    private IndexNavActivity target;

    private View viewMainHome;
    private View viewMainSubscribe;
    private View viewMainFind;
    private View viewMainMe;

    @UiThread
    public IndexNavActivity_ViewBinding(IndexNavActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexNavActivity_ViewBinding(final IndexNavActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or of another type, naming the field
        // in its message.
        target.mMainIvHome = Utils.findRequiredViewAsType(source, R.id.main_iv_home, "field 'mMainIvHome'", ImageView.class);
        target.mMainIvSubscribe = Utils.findRequiredViewAsType(source, R.id.main_iv_subscribe, "field 'mMainIvSubscribe'", ImageView.class);
        target.mMainIvFind = Utils.findRequiredViewAsType(source, R.id.main_iv_find, "field 'mMainIvFind'", ImageView.class);
        target.mMainIvMe = Utils.findRequiredViewAsType(source, R.id.main_iv_me, "field 'mMainIvMe'", ImageView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
        target.mMainIvHomePoint = Utils.findRequiredViewAsType(source, R.id.main_iv_home_point, "field 'mMainIvHomePoint'", ImageView.class);
        target.mMainIvSubscribePoint = Utils.findRequiredViewAsType(source, R.id.main_iv_subscribe_point, "field 'mMainIvSubscribePoint'", ImageView.class);
        target.mMainIvFindPoint = Utils.findRequiredViewAsType(source, R.id.main_iv_find_point, "field 'mMainIvFindPoint'", ImageView.class);
        target.mMainIvMePoint = Utils.findRequiredViewAsType(source, R.id.main_iv_me_point, "field 'mMainIvMePoint'", ImageView.class);
        target.mBottomBg = Utils.findRequiredViewAsType(source, R.id.bottom_bg, "field 'mBottomBg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.main_home, "method 'onClick'");
        viewMainHome = view;
        // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
        // rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_subscribe, "method 'onClick'");
        viewMainSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_find, "method 'onClick'");
        viewMainFind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_me, "method 'onClick'");
        viewMainMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexNavActivity target = this.target;
        // Guards against a second unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainIvHome = null;
        target.mMainIvSubscribe = null;
        target.mMainIvFind = null;
        target.mMainIvMe = null;
        target.mBottom = null;
        target.mMainIvHomePoint = null;
        target.mMainIvSubscribePoint = null;
        target.mMainIvFindPoint = null;
        target.mMainIvMePoint = null;
        target.mBottomBg = null;

        // Listeners are removed from the stored container views, which is why they are kept as
        // fields.
        viewMainHome.setOnClickListener(null);
        viewMainHome = null;
        viewMainSubscribe.setOnClickListener(null);
        viewMainSubscribe = null;
        viewMainFind.setOnClickListener(null);
        viewMainFind = null;
        viewMainMe.setOnClickListener(null);
        viewMainMe = null;
    }
}
