/*
 * Connects OpmlFragment to its inflated layout: the constructor looks up each required view by id,
 * casts it into the fragment's matching field, and gives both buttons a click listener that
 * forwards to the fragment's onClick. unbind reverses this by clearing those fields and listeners,
 * and may run only once.
 */
package com.hb.zr_pro.ui.subscribe.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class OpmlFragment_ViewBinding implements Unbinder {
  private OpmlFragment target;

  private View sureButtonView;
  private View opmlFileButtonView;

  @UiThread
  public OpmlFragment_ViewBinding(final OpmlFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.of_btn_sure, "field 'mOfBtnSure' and method 'onClick'");
    target.mOfBtnSure = Utils.castView(view, R.id.of_btn_sure, "field 'mOfBtnSure'", Button.class);
    sureButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOfEtUrl = Utils.findRequiredViewAsType(source, R.id.of_et_url, "field 'mOfEtUrl'", EditText.class);
    target.mOfProgressBar = Utils.findRequiredViewAsType(source, R.id.of_progress_bar, "field 'mOfProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.of_btn_opml_file, "field 'mOfBtnOpmlFile' and method 'onClick'");
    target.mOfBtnOpmlFile = Utils.castView(view, R.id.of_btn_opml_file, "field 'mOfBtnOpmlFile'", Button.class);
    opmlFileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.foLlBg = Utils.findRequiredViewAsType(source, R.id.fo_ll_bg, "field 'foLlBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpmlFragment target = this.target;
    // A second unbind throws; OpmlFragment calls it once in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfBtnSure = null;
    target.mOfEtUrl = null;
    target.mOfProgressBar = null;
    target.mOfBtnOpmlFile = null;
    target.foLlBg = null;

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    opmlFileButtonView.setOnClickListener(null);
    opmlFileButtonView = null;
  }
}
