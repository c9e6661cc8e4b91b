/*
 * Bound service that gives the home-screen list widget its view factory, built from the
 * application context and the requesting intent.
 */
package com.hb.zr_pro.widget;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ListWidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new ListWidgetFactory(this.getApplicationContext(), intent);
	}
}
