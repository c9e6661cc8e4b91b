/*
 * Connects RssFragment to its layout: each bound field is looked up by id and cast to its widget
 * type, and the sure button and scan text both forward clicks to target.onClick. unbind undoes
 * this by nulling the fields and removing both listeners, and it can run only once.
 */
package com.hb.zr_pro.ui.subscribe.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class RssFragment_ViewBinding implements Unbinder {
    private RssFragment target;

    private View viewRfBtnSure;
    private View viewRfTvScan;

    @UiThread
    public RssFragment_ViewBinding(final RssFragment target, View source) {
        this.target = target;

        View view;
        // A view that is missing or of the wrong type throws IllegalStateException, whose message
        // includes the description string.
        target.mRfSp = Utils.findRequiredViewAsType(source, R.id.rf_sp, "field 'mRfSp'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.rf_btn_sure, "field 'mRfBtnSure' and method 'onClick'");
        target.mRfBtnSure = Utils.castView(view, R.id.rf_btn_sure, "field 'mRfBtnSure'", Button.class);
        viewRfBtnSure = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRfEtName = Utils.findRequiredViewAsType(source, R.id.rf_et_name, "field 'mRfEtName'", EditText.class);
        target.mRfEtUrl = Utils.findRequiredViewAsType(source, R.id.rf_et_url, "field 'mRfEtUrl'", EditText.class);
        target.frLlBg = Utils.findRequiredViewAsType(source, R.id.fr_ll_bg, "field 'frLlBg'", LinearLayout.class);
        // The scan view is bound to no field; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.rf_tv_scan, "method 'onClick'");
        viewRfTvScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RssFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRfSp = null;
        target.mRfBtnSure = null;
        target.mRfEtName = null;
        target.mRfEtUrl = null;
        target.frLlBg = null;

        // Removing the listeners stops later clicks from reaching a fragment whose views are gone.
        viewRfBtnSure.setOnClickListener(null);
        viewRfBtnSure = null;
        viewRfTvScan.setOnClickListener(null);
        viewRfTvScan = null;
    }
}
