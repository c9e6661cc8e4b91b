/*
 * Color-picker observer for the time text. When a color is chosen, it paints the clicked view and
 * the preview time text with it and stores it in the activity's shared settings bean. It then
 * saves the bean as JSON under key_widget_set and asks the widget list to reload.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;

import app.image.JsonUtils;
import app.image.SpUtils;

import top.defaults.colorpicker.ColorPickerPopup;

class TimeColorCallback extends ColorPickerPopup.ColorPickerObserver {
    final WidgetSetActivity activity;
    final View view;
    TimeColorCallback(WidgetSetActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onColorPicked(int newColor) {
        view.setBackgroundColor(newColor);
        activity.awsTvListTime.setTextColor(newColor);
        activity.widgetSet.setTimeColor(newColor);
        SpUtils.put(activity,"key_widget_set",JsonUtils.toJson(activity.widgetSet));
        activity.refreshWidgetList();
    }

}
