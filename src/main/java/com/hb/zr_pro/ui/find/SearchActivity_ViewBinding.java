/*
 * Binds SearchActivity's view fields to views found by id and routes close-button taps to its
 * onClick. unbind reverses this, nulling the fields and detaching the listener.
 */
package com.hb.zr_pro.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.user.view.WordWrapViewCommon;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View closeView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, naming the quoted
    // field in the message.
    target.mSaWwv = Utils.findRequiredViewAsType(source, R.id.sa_wwv, "field 'mSaWwv'", WordWrapViewCommon.class);
    target.mSaRv = Utils.findRequiredViewAsType(source, R.id.sa_rv, "field 'mSaRv'", RecyclerView.class);
    target.mSaEtKey = Utils.findRequiredViewAsType(source, R.id.sa_et_key, "field 'mSaEtKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sa_iv_close, "field 'mSaIvClose' and method 'onClick'");
    target.mSaIvClose = Utils.castView(view, R.id.sa_iv_close, "field 'mSaIvClose'", ImageView.class);
    // Kept so that unbind can detach the listener later.
    closeView = view;
    // The debouncing listener ignores further clicks for a short moment after handling one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSaTvHotWords = Utils.findRequiredViewAsType(source, R.id.sa_tv_hot_words, "field 'mSaTvHotWords'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaWwv = null;
    target.mSaRv = null;
    target.mSaEtKey = null;
    target.mSaIvClose = null;
    target.mSaTvHotWords = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
