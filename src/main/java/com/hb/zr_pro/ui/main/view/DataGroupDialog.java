/*
 * Full-screen dialog that lists group names as bold tags in a wrapping layout, using the data
 * given to setData before it is shown. When that data is absent, onCreate dismisses and
 * onCreateView returns no view. Otherwise onCreateView inflates the layout, wires the close icon
 * and the outside-tap dismissal, and adds one TextView per group. The modify link and every tag
 * only show a not-available toast. onStart stretches the window over the whole screen, so the root
 * view's touch listener receives taps around the panel.
 */
package com.hb.zr_pro.ui.main.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.ui.user.view.WordWrapViewCommon;

import java.util.List;

public class DataGroupDialog extends DialogFragment {
    private View rootView;
    private WordWrapViewCommon tagWrapView;
    private TextView modifyText;
    private ImageView closeIcon;
    private Context context;
    /**
     * Groups to display, in list order; null until setData runs.
     */
    List<ResDataGroup.RetObjBean.RowsBean> groups;

    /**
     * Must be called before the dialog is shown: onCreateView iterates groups and builds TextViews
     * with this context; a dialog recreated without it dismisses itself.
     */
    public void setData(Context context,List<ResDataGroup.RetObjBean.RowsBean> groups){
        this.context=context;
        this.groups=groups;
    }

    /**
     * Returns the context passed to setData rather than the host's, so it is null before setData
     * runs.
     */
    @Override
    public Context getContext(){
        return context;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore), setData has not run: nothing to show.
        if (groups == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tagView;
        if (groups == null) {
            // Recreated without setData; onCreate has dismissed it.
            return null;
        }
        rootView = inflater.inflate(R.layout.data_group_dialog,container);
        initView();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alert_dark)));
        closeIcon.setOnClickListener(view -> dismiss());
        // Touches reach this listener only where no child consumes them. On release, a y below the
        // bottom edge of the sl_comm_bot panel dismisses: with the panel bottom at 800, a release
        // at 950 closes the dialog and a release at 400 keeps it open. Returning true consumes
        // every touch, so none passes through.
        rootView.setOnTouchListener((v, event) -> {
            int panelBottom = rootView.findViewById(R.id.sl_comm_bot).getBottom();
            int y=(int)event.getY();
            if(event.getAction()== MotionEvent.ACTION_UP){
                if(y>panelBottom){ dismiss(); }
            }
            return true;
        });

        //修改分组，暂无此功能
        modifyText.setOnClickListener(view -> { ToastUtils.showToast(getResources().getString(R.string.str_no_func)); });
        // One tag per group, in list order; an empty list leaves the wrap view empty.
        for(int position=0;position<groups.size();position++){
            tagView = new TextView(context);
            tagView.setText(groups.get(position).getName());
            tagView.setTextColor(getResources().getColor(R.color.color_tv_theme_title));
            tagView.setBackground(getResources().getDrawable(R.drawable.shape_guide_corner));
            tagView.setTextSize(15);
            tagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tagView.setOnClickListener( view ->{ ToastUtils.showToast(getResources().getString(R.string.str_no_func)); } );
            tagWrapView.addView(tagView);
        }
        return rootView;
    }

    /**
     * Looks up the three views from rootView, so it must run after the inflate in onCreateView has
     * set rootView.
     */
    private void initView(){
        tagWrapView = rootView.findViewById(R.id.cd_wwv);
        modifyText = rootView.findViewById(R.id.cd_tv_modify);
        closeIcon = rootView.findViewById(R.id.cd_iv_close);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public interface ResultCallback{
        void  onResult(boolean positive);
    }


    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 填充全屏
    }



    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    private void toggleSoftInput(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }



}
