/*
 * Binds nine views of SubscribeFragment's layout to the fragment's fields by resource ID and
 * clears them again in unbind. No view gets a click listener, so only field references are set and
 * released. Construct once on the UI thread, then unbind once; a second unbind throws.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.main.view.CustomSwipeToRefresh;

public class SubscribeFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind, which uses null here to detect a repeat
     * call.
     */
    private SubscribeFragment target;

    @UiThread
    public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
        this.target = target;

        target.mSfLlRoot = Utils.findRequiredViewAsType(source, R.id.sf_ll_root, "field 'mSfLlRoot'", LinearLayout.class);
        target.mSfLlPage = Utils.findRequiredViewAsType(source, R.id.sf_ll_page, "field 'mSfLlPage'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sf_rv, "field 'recyclerView'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.points, "field 'group'", LinearLayout.class);
        target.mIstIvAdd = Utils.findRequiredViewAsType(source, R.id.ist_iv_add, "field 'mIstIvAdd'", ImageView.class);
        // The cast requires the layout at sf_srl to declare CustomSwipeToRefresh or a subclass of
        // it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_srl, "field 'refreshLayout'", CustomSwipeToRefresh.class);
        target.mSfLlNoGroupSubscribe = Utils.findRequiredViewAsType(source, R.id.sf_ll_no_group_subscribe, "field 'mSfLlNoGroupSubscribe'", LinearLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.ist_tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind fails at the check above.
        this.target = null;

        target.mSfLlRoot = null;
        target.mSfLlPage = null;
        target.recyclerView = null;
        target.viewPager = null;
        target.group = null;
        target.mIstIvAdd = null;
        target.refreshLayout = null;
        target.mSfLlNoGroupSubscribe = null;
        target.tvNotice = null;
    }
}
