/*
 * Shows a spinner progress dialog with the app's loading text as soon as it is constructed.
 * Callers keep the instance to change the text with updateMessage and to close it with dismiss.
 */
package com.hb.zr_pro.ui.user.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

import com.hb.rssai.R;

public class LoadingDialog {
	public Context context;
	private ProgressDialog dialog;

	public LoadingDialog(Context context, boolean cancelable) {
		this.context = context;
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(context.getResources().getString(R.string.str_loading));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog is shown before the cancel flags are set. The cancelable argument controls
		// both the back key and touches outside the window.
		dialog.show();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		Point p = new Point();
		Display display = dialog.getWindow().getWindowManager()
				.getDefaultDisplay();
		display.getSize(p);
	}

	public void dismiss() {
		// Checking isShowing lets dismiss be called more than once, or after the user has
		// cancelled, without touching a closed dialog.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Appends suffix to the base loading text rather than replacing it.
	 */
	public void updateMessage(String suffix){
		if (null != dialog) {
			dialog.setMessage(context.getResources().getString(R.string.str_loading)+suffix);
		}
	}
}
