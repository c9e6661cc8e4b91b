/*
 * Color-picker observer for the abstract text. When a color is chosen, it paints the clicked view
 * and the preview abstract text with it and stores it in the activity's shared settings bean. It
 * then saves the bean as JSON under key_widget_set and asks the widget list to reload.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;

import app.image.JsonUtils;
import app.image.SpUtils;

import top.defaults.colorpicker.ColorPickerPopup;

class AbstractColorCallback extends ColorPickerPopup.ColorPickerObserver {
    final WidgetSetActivity activity;
    final View view;
    AbstractColorCallback(WidgetSetActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onColorPicked(int newColor) {
        view.setBackgroundColor(newColor);
        activity.awsTvListAbstract.setTextColor(newColor);
        activity.widgetSet.setAbstractColor(newColor);
        SpUtils.put(activity,"key_widget_set",JsonUtils.toJson(activity.widgetSet));
        activity.refreshWidgetList();
    }

}
