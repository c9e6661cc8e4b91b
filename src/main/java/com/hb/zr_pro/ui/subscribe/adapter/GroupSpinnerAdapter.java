/*
 * Feeds a Spinner with group rows, showing each group's name. The closed spinner uses
 * simple_spinner_item and the open list uses simple_spinner_dropdown_item, and bindName fills
 * both.
 */
package com.hb.zr_pro.ui.subscribe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hb.zr_pro.bean.ResGroup;

import java.util.List;

/**
 * 分组(收藏夹)下拉框: 每行显示分组名称, 选中项就是该分组。
 */
public class GroupSpinnerAdapter extends BaseAdapter {

    /**
     * Held by reference. A null list counts as zero rows, so there is no position for getItem to
     * be asked about.
     */
    private List<ResGroup.RetObjBean.RowsBean> groups;

    public GroupSpinnerAdapter(List<ResGroup.RetObjBean.RowsBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public ResGroup.RetObjBean.RowsBean getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindName(int position, View convertView, ViewGroup parent, int layout) {
        View view = convertView;
        // A recycled view is reused as is. Only text1, which both platform layouts contain, is
        // rewritten.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return view;
    }
}
