/*
 * Lets a caller ask any implementing component to reload through a single refresh() call.
 */
package com.hb.zr_pro.ui.main;

public interface Refreshable {
	void refresh();
}
