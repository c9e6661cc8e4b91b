/*
 * Looks up the spinner and save button of SiteFragment by id, failing with IllegalStateException
 * if either is missing, and unbind nulls them again. No click listeners are wired here, since the
 * fragment sets its own.
 */
package com.hb.zr_pro.ui.subscribe.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class SiteFragment_ViewBinding implements Unbinder {
    private SiteFragment target;

    @UiThread
    public SiteFragment_ViewBinding(SiteFragment target, View source) {
        this.target = target;

        target.mSfSp = Utils.findRequiredViewAsType(source, R.id.sf_sp, "field 'mSfSp'", Spinner.class);
        target.mSfBtnSave = Utils.findRequiredViewAsType(source, R.id.sf_btn_save, "field 'mSfBtnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SiteFragment target = this.target;
        // The first call nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSfSp = null;
        target.mSfBtnSave = null;
    }
}
