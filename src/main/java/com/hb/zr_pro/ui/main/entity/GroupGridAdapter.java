/*
 * Backs a grid showing one page of a group list: the page and pageSize given at construction
 * select a window, and each grid position is offset by page * pageSize into the full list. The
 * public checkedMap, keyed by group id, decides which cell is drawn as selected; the constructor
 * seeds it from the current group id and resetChecked sets it false for every row. A row with an
 * empty id is drawn as a blank slot, and a row whose num is -1 shows its name in the create label
 * instead of the name and count. The night setting is read once and chooses dark or light
 * backgrounds.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.SpUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResGroup.RetObjBean.RowsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupGridAdapter extends BaseAdapter {
    /**
     * getView unboxes the value for any row with a non-empty id, so each such id must have an
     * entry here before the cell is drawn.
     */
    public Map<String, Boolean> checkedMap = new HashMap<>();

    private List<RowsBean> rows;
    private Context context;
    private int page;
    private int pageSize;
    private boolean nightMode = false;

    /**
     * The constructor compares the current group id with this id.
     */
    private String defaultId = "001";

    public GroupGridAdapter(Context context, List<RowsBean> list, int page, int pageSize, String currGroupId) {
        this.context = context;
        this.rows = list;
        this.page = page;
        this.pageSize = pageSize;

        // Example: ids [001, 5, 7] with current id 5 give {5: true, 001: false, 7: false}. The
        // first pass marks the current id true and, if the current id is not 001, marks 001 false.
        // Later passes mark every other id false. An empty list leaves the map empty.
        int index = 0;
        for (RowsBean rowsBean : list) {
            if (index == 0) {
                if (defaultId.equals(currGroupId)) {
                    checkedMap.put(currGroupId, true);
                } else {
                    checkedMap.put(currGroupId, true);
                    checkedMap.put(defaultId, false);
                }
            } else {
                if (!currGroupId.equals(rowsBean.getId())) {
                    checkedMap.put(rowsBean.getId(), false);
                }
            }
            index++;
        }

        nightMode = SpUtils.getBoolean(context, "sys_night_mode", false);
    }

    /**
     * Covers rows on every page, not only this one, so a caller can then mark one id true and have
     * a single selection.
     */
    public void resetChecked() {
        for (RowsBean rowsBean : rows) {
            checkedMap.put(rowsBean.getId(), false);
        }
    }

    public int getPage() {
        return page;
    }

    @Override
    public int getCount() {
        // Gives a full page while rows remain past this page, otherwise the remainder. Example: 10
        // rows with pageSize 4 give 4 on page 0, 4 on page 1 and 10 - 8 = 2 on page 2.
        return rows.size() > (page + 1) * pageSize ? pageSize : rows.size() - page * pageSize;
    }

    @Override
    public RowsBean getItem(int position) {
        // Maps a position in the grid to its index in the full list.
        return rows.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index in the full list, so the same row has the same id whichever page shows
        // it.
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // Inflates and looks up the child views only when there is no view to reuse; the holder is
        // then stored as the view's tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_group, null);

            groupViewHolder.nameView = convertView.findViewById(R.id.tv_name);
            groupViewHolder.numView = convertView.findViewById(R.id.tv_num);
            groupViewHolder.createView = convertView.findViewById(R.id.tv_create_new);
            groupViewHolder.bgLayout = convertView.findViewById(R.id.ll_bg);
            groupViewHolder.bgFrame = convertView.findViewById(R.id.fl_bg);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The full-list index is used for every read below.
        int index = position + page * pageSize;
        // An empty or null id gets the blank-slot styling, and checkedMap is never consulted for
        // it.
        if (TextUtils.isEmpty(rows.get(index).getId())) {
            groupViewHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gradient_all_empty));
            groupViewHolder.bgFrame.setBackgroundColor(context.getResources().getColor(R.color.trans));
            groupViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_topic_content));
            groupViewHolder.numView.setTextColor(context.getResources().getColor(R.color.color_topic_content));
            groupViewHolder.createView.setTextColor(context.getResources().getColor(R.color.color_data_content));
        } else if (!TextUtils.isEmpty(rows.get(index).getId()) && checkedMap.get(rows.get(index).getId())) {
            // Night mode uses the dark selected background with a transparent frame; day mode adds
            // a shadow drawable behind it.
            if (nightMode) {
                groupViewHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_bg_group_select_dark));
                groupViewHolder.bgFrame.setBackgroundColor(context.getResources().getColor(R.color.trans));
            } else {
                groupViewHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_bg_group_select));
                groupViewHolder.bgFrame.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_bg_group_shadow));
            }
            groupViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_subscribe_txt));
            groupViewHolder.numView.setTextColor(context.getResources().getColor(R.color.color_subscribe_txt));
            groupViewHolder.numView.setVisibility(View.VISIBLE);
        } else {
            if (nightMode) {
                groupViewHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_bg_group_normal_dark));
                groupViewHolder.bgFrame.setBackgroundColor(context.getResources().getColor(R.color.trans));
            } else {
                groupViewHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_bg_group_normal));
                groupViewHolder.bgFrame.setBackgroundColor(context.getResources().getColor(R.color.trans));
            }
            groupViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_data_title));
            groupViewHolder.numView.setTextColor(context.getResources().getColor(R.color.color_data_title));
        }

        // A count of -1 marks the "create new group" entry
        if (-1 == rows.get(index).getNum()) {
            groupViewHolder.numView.setVisibility(View.INVISIBLE);
            groupViewHolder.nameView.setVisibility(View.INVISIBLE);

            groupViewHolder.createView.setVisibility(View.VISIBLE);
            groupViewHolder.createView.setText(rows.get(index).getName());
        } else {
            groupViewHolder.nameView.setText(rows.get(index).getName());
            groupViewHolder.createView.setVisibility(View.GONE);

            groupViewHolder.numView.setVisibility(View.VISIBLE);
            groupViewHolder.nameView.setVisibility(View.VISIBLE);
            // The count is turned into a String first, because an int passed to setText is taken
            // as a string resource id.
            groupViewHolder.numView.setText(rows.get(index).getNum() + "");
        }
        return convertView;
    }

    /**
     * Stored as the item view's tag so a recycled view can get its child views back without
     * looking them up again.
     */
    static class GroupViewHolder {
        private TextView nameView;
        private TextView numView;

        private TextView createView;
        private RelativeLayout bgLayout;
        private FrameLayout bgFrame;
    }
}
