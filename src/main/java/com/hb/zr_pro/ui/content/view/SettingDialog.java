/*
 * A bottom-anchored, full-screen dialog for reading settings: a default-sizes switch, seek bars
 * for font size, title font size and line spacing, and a night-mode switch. ButterKnife binds the
 * views in onCreateView and wires both switches to onCheckedChanged. onViewCreated then restores
 * stored values through SpUtils and attaches the seek bar listeners. Each change writes its key
 * and posts a SettingEvent whose code marks what changed: 0 font, 1 title, 2 line spacing, 3 night
 * mode, 4 reset to defaults. setDialogContext must be called before the view is created, because
 * every handler and the restore step return early while getContext is null.
 */
package com.hb.zr_pro.ui.content.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.app.common.event.SettingEvent;

import app.image.SpUtils;

import com.hb.rssai.R;

import org.greenrobot.eventbus.EventBus;

public class SettingDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    Unbinder unbinder;
    private View rootView;
    private Context dialogContext;

    public void setDialogContext(Context dialogContext) {
        this.dialogContext = dialogContext;
    }

    /**
     * Returns the context supplied through setDialogContext, not the host's. It stays null until
     * that setter runs.
     */
    @Override
    public Context getContext() {
        return dialogContext;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @BindView(R.id.sd_sw_default_font_size)
    Switch mSdSwDefaultFontSize;
    @BindView(R.id.sd_sb_font_size)
    SeekBar mSdSbFontSize;
    @BindView(R.id.sd_btn_font_size)
    Button mSdBtnFontSize;
    @BindView(R.id.sd_sb_line_dis)
    SeekBar mSdSbLineDis;
    @BindView(R.id.sd_btn_line_dis)
    Button mSdBtnLineDis;
    @BindView(R.id.sd_sb_title_font_size)
    SeekBar mSdSbTitleFontSize;
    @BindView(R.id.sd_btn_title_font_size)
    Button mSdBtnTitleFontSize;
    @BindView(R.id.sd_sw_night_mode)
    Switch mSdSwNightMode;
    @BindView(R.id.sd_ll_night_mode)
    LinearLayout mSdLlNightMode;
    @BindView(R.id.sd_sv)
    ScrollView mSdSv;
    /**
     * Swallows the one night-mode callback caused when onViewCreated restores a stored "on" state.
     * Without it, restoring would post event 3 and dismiss the dialog as it opens.
     */
    boolean suppressNightModeToggle = true;
    boolean nightModeOn = false;

    @OnCheckedChanged({R.id.sd_sw_default_font_size, R.id.sd_sw_night_mode})
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // With no context nothing is stored or posted, yet the switch keeps its new visual state.
        if(getContext() == null){
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.sd_sw_default_font_size:
                // Turning the switch on resets the three bars and labels to defaults read from
                // string resources, which must parse as integers. It stores those values and posts
                // SettingEvent(4). Turning it off only stores the flag as false.
                if (isChecked){
                    SpUtils.putBoolean(getContext(), "key_default_font_size", true);
                    mSdBtnFontSize.setText(getResources().getString(R.string.str_font_size_default));
                    mSdSbFontSize.setProgress(Integer.valueOf(getResources().getString(R.string.str_font_size_default)));
                    mSdBtnTitleFontSize.setText(getResources().getString(R.string.str_title_size_default));
                    mSdSbTitleFontSize.setProgress(Integer.valueOf(getResources().getString(R.string.str_title_size_default)));
                    mSdBtnLineDis.setText(getResources().getString(R.string.str_line_dis_default));
                    mSdSbLineDis.setProgress(Integer.valueOf(getResources().getString(R.string.str_line_dis_default)));
                    SpUtils.putInt(getContext(), "key_font_size", mSdSbFontSize.getProgress());
                    SpUtils.putInt(getContext(), "key_title_font_size", mSdSbTitleFontSize.getProgress());
                    SpUtils.putInt(getContext(), "key_line_font_size", mSdSbLineDis.getProgress());
                    EventBus.getDefault().post(new SettingEvent(4));
                }
                else
                    SpUtils.putBoolean(getContext(), "key_default_font_size", false);
                break;
            case R.id.sd_sw_night_mode:
                // Only the first callback after onViewCreated is skipped, and only when night mode
                // is stored as on. When it is stored as off, setChecked(false) on an unchecked
                // switch fires no callback, and the flag, though still true, has no effect because
                // nightModeOn is false.
                if(suppressNightModeToggle && nightModeOn){
                    suppressNightModeToggle = false;
                    return;
                }
                // The if/else governs only the stored value; posting SettingEvent(3) and
                // dismissing run for either state.
                if (isChecked)
                    SpUtils.putBoolean(getContext(), "sys_night_mode", true);
                else
                    SpUtils.putBoolean(getContext(), "sys_night_mode", false);
                    EventBus.getDefault().post(new SettingEvent(3));
                    dismiss();
                    dismissAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_dialog, container);
        // An ACTION_UP above the top edge of the scroll view closes the dialog. For example, with
        // the scroll view's top at 600 px, a touch released at y = 200 dismisses. Every touch on
        // the root is consumed.
        rootView.setOnTouchListener(((view, motionEvent) -> {
            int scrollTop = rootView.findViewById(R.id.sd_sv).getTop();
            int y = (int) motionEvent.getY();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && y < scrollTop) {
                dismiss();
                dismissAllowingStateLoss();
            }
            return true;
        }));
        // Binding here installs the switch listeners before onViewCreated runs, so the setChecked
        // calls there go through onCheckedChanged.
        unbinder =  ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and switch listeners. The binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the screen, anchored to the bottom, with a transparent window background. The
        // empty layout area above the scroll view is what the root touch listener treats as
        // outside.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set again on every view creation, so a recreated view also swallows its restore
        // callback.
        suppressNightModeToggle = true;
        if(getContext() == null){
            return;
        }
        nightModeOn = SpUtils.getBoolean(getContext(), "sys_night_mode", false);
        if (nightModeOn) {
            mSdSwNightMode.setChecked(true);
        } else {
            mSdSwNightMode.setChecked(false);
        }
        int fontSize = SpUtils.getInt(getContext(), "key_font_size", 0);
        // A stored 0 is getInt's fallback, meaning the key was never written, so the bar keeps its
        // layout value.
        if (fontSize > 0) {
            mSdBtnFontSize.setText("" + fontSize);
            mSdSbFontSize.setProgress(fontSize);
        }
        int titleSize = SpUtils.getInt(getContext(), "key_title_font_size", 0);
        if (titleSize > 0) {
            mSdSbTitleFontSize.setProgress(titleSize);
            mSdBtnTitleFontSize.setText("" + titleSize);
        }

        int lineSize = SpUtils.getInt(getContext(), "key_line_font_size", 0);
        if (lineSize > 0) {
            mSdSbLineDis.setProgress(lineSize);
            mSdBtnLineDis.setText("" + lineSize);
        }
        int defaultFontSize = Integer.valueOf(getResources().getString(R.string.str_font_size_default));
        int defaultTitleFontSize = Integer.valueOf(getResources().getString(R.string.str_title_size_default));
        int defaultLineDis = Integer.valueOf(getResources().getString(R.string.str_line_dis_default));
        // All three at 0 means nothing is stored yet, which counts as defaults. Otherwise the
        // switch is on only if all three values equal the defaults. If setChecked(true) changes
        // the switch's state, the reset branch of onCheckedChanged runs, rewriting the stored
        // sizes and posting SettingEvent(4).
        if(fontSize == 0 && titleSize == 0 && lineSize == 0){
            mSdSwDefaultFontSize.setChecked(true);
        }else if(fontSize == defaultFontSize && defaultTitleFontSize == titleSize && lineSize == defaultLineDis){
            mSdSwDefaultFontSize.setChecked(true);
        }else{
            mSdSwDefaultFontSize.setChecked(false);
        }
        mSdSbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for drags and for setProgress calls alike, keeping the label in step with
                // the bar.
                mSdBtnFontSize.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Called only when a drag ends. Moving off the default turns the default switch
                // off, which stores key_default_font_size as false through onCheckedChanged. The
                // value is stored before SettingEvent(0) is posted.
                if(seekBar.getProgress() != defaultFontSize){
                    mSdSwDefaultFontSize.setChecked(false);
                }
                SpUtils.putInt(getContext(), "key_font_size", seekBar.getProgress());
                EventBus.getDefault().post(new SettingEvent(0));
            }
        });
        mSdSbTitleFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mSdBtnTitleFontSize.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same pattern as the font bar, compared against the title default and posting
                // SettingEvent(1).
                if(seekBar.getProgress() != defaultTitleFontSize){
                    mSdSwDefaultFontSize.setChecked(false);
                }
                SpUtils.putInt(getContext(), "key_title_font_size", seekBar.getProgress());
                EventBus.getDefault().post(new SettingEvent(1));
            }
        });
        mSdSbLineDis.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mSdBtnLineDis.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same pattern, compared against the line-spacing default and posting
                // SettingEvent(2).
                if(seekBar.getProgress() != defaultLineDis){
                    mSdSwDefaultFontSize.setChecked(false);
                }
                SpUtils.putInt(getContext(), "key_line_font_size", seekBar.getProgress());
                EventBus.getDefault().post(new SettingEvent(2));
            }
        });
    }

}
