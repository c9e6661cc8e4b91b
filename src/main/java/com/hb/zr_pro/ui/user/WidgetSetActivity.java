/*
 * Settings screen for the app widget. It loads a WidgetSetBean from preferences, or builds
 * defaults, mirrors it into switches, seek bars and color buttons, and previews changes on a
 * sample header and list row. Each change handler edits the one shared widgetSet field, saves it
 * as JSON under key_widget_set, and then either rebuilds the widgets through
 * WidgetProvider.updateWidgets or only asks their list_view to reload. The three color callback
 * classes reach widgetSet, the preview text views and refreshWidgetList through package-private
 * access. List transparency is stored as a full ARGB int whose top byte comes from percentToHex
 * and is read back with hexToPercent.
 */
package com.hb.zr_pro.ui.user;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.common.base.Preconditions;

import app.image.JsonUtils;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.WidgetSetBean;
import com.hb.zr_pro.ui.user.contract.ListContract;
import com.hb.zr_pro.ui.user.presenter.ListPresenter;
import com.hb.zr_pro.widget.WidgetProvider;

import top.defaults.colorpicker.ColorPickerPopup;

/**
 *
 * 1、小部件设置
 *
 */
public class WidgetSetActivity extends BaseActivity<ListContract.ListContractView, ListPresenter> implements ListContract.ListContractView {
    /**
     * Filled by setPresenter; nothing on this screen calls into it.
     */
    ListContract.ListContractPresenter presenter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.widget_iv_logo)
    ImageView widgetIvLogo;//widget_iv_logo
    @BindView(R.id.widget_iv_refresh)
    ImageView widgetIvRefresh;//widget_iv_refresh
    @BindView(R.id.aws_rl_top)
    RelativeLayout awsRlTop;
    @BindView(R.id.itemImage)
    ImageView itemImage; //itemImage
    @BindView(R.id.aws_tv_list_title)
    TextView awsTvListTitle;   //aws_tv_list_title
    @BindView(R.id.aws_tv_list_abstract)
    TextView awsTvListAbstract;//aws_tv_list_abstract
    @BindView(R.id.aws_tv_list_time)
    TextView awsTvListTime; //aws_tv_list_time
    @BindView(R.id.aws_ll_list_bg)
    LinearLayout awsLlListBg;
    @BindView(R.id.aws_sw_is_round)
    Switch awsSwIsRound;
    @BindView(R.id.aws_sb_tool_trans)
    SeekBar awsSbToolTrans;
    @BindView(R.id.aws_btn_tool_trans)
    Button awsBtnToolTrans;
    @BindView(R.id.aws_sb_list_trans)
    SeekBar awsSbListTrans;
    @BindView(R.id.aws_btn_list_trans)
    Button awsBtnListTrans;
    @BindView(R.id.aws_btn_title_color)
    Button awsBtnTitleColor;
    @BindView(R.id.aws_btn_abstract_color)
    Button awsBtnAbstractColor;
    @BindView(R.id.aws_btn_time_color)
    Button awsBtnTimeColor;
    @BindView(R.id.aws_sw_default)
    Switch awsSwDefault;
    /**
     * Current settings, replaced wholesale by initEvent and by the default switch, mutated by the
     * listeners and color callbacks, and serialized after every change.
     */
    WidgetSetBean widgetSet;
    @Override
    protected void initEvent() {
        String json= SpUtils.get(this,"key_widget_set","");
        // A missing entry comes back as the empty default, so the first visit builds and shows
        // defaults without saving them.
        if(TextUtils.isEmpty(json)){
            widgetSet=new WidgetSetBean();
            widgetSet.setTitleColor(getResources().getColor(R.color.color_widget_title));
            widgetSet.setAbstractColor(getResources().getColor(R.color.color_widget_abstract));
            widgetSet.setTimeColor(getResources().getColor(R.color.color_widget_abstract));
            widgetSet.setRound(true);
            //透明度转为十六进制后拼接成颜色值
            int number = (int) Long.parseLong( percentToHex(50) + "121111",16);
            widgetSet.setToolTrans(112);
            // percentToHex(50) gives "80" (255 - 127.5 rounds to 128), so the text parsed is
            // "80121111". Long.parseLong is needed because 0x80121111 = 2148667665 exceeds
            // Integer.MAX_VALUE, and the int cast keeps the same 32 bits as -2146299631.
            widgetSet.setListTrans(number);
        }else{
            widgetSet= JsonUtils.getInstance().fromJson(json,WidgetSetBean.class);
        }

        awsSwIsRound.setChecked(widgetSet.isRound());
        awsBtnToolTrans.setText(widgetSet.getToolTrans()+"");
        // Reverses the encoding: %08X prints the int as eight unsigned hex digits, so -2146299631
        // becomes "80121111". The first two digits are the alpha byte, and hexToPercent("80")
        // returns 50.
        awsBtnListTrans.setText(hexToPercent((String.format("%08X", widgetSet.getListTrans())).substring(0, 2).toUpperCase())+"");
        awsSbToolTrans.setProgress(widgetSet.getToolTrans());
        awsSbListTrans.setProgress(hexToPercent((String.format("%08X", widgetSet.getListTrans())).substring(0, 2).toUpperCase()));
        awsBtnTitleColor.setBackgroundColor(widgetSet.getTitleColor());
        awsBtnAbstractColor.setBackgroundColor(widgetSet.getAbstractColor());
        awsBtnTimeColor.setBackgroundColor(widgetSet.getTimeColor());


        // Only switching on does anything; switching off is triggered by the other controls and
        // leaves the settings as they are. The setProgress calls below fire onProgressChanged,
        // which updates the text and preview alpha, but not onStopTrackingTouch, so they do not
        // uncheck this switch again.
        awsSwDefault.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                widgetSet=null;
                widgetSet=new WidgetSetBean();
                // If the round switch was off, this fires its listener, which saves the fresh bean
                // before its colors and transparencies are set; the save further down overwrites
                // that entry.
                awsSwIsRound.setChecked(true);
                awsBtnToolTrans.setText(112+"");
                awsBtnListTrans.setText(50+"");
                awsSbToolTrans.setProgress(112);
                awsSbListTrans.setProgress(50);
                awsBtnTitleColor.setBackgroundColor(getResources().getColor(R.color.color_widget_title));
                awsBtnAbstractColor.setBackgroundColor(getResources().getColor(R.color.color_widget_abstract));
                awsBtnTimeColor.setBackgroundColor(getResources().getColor(R.color.color_widget_abstract));
                widgetSet.setTitleColor(getResources().getColor(R.color.color_widget_title));
                widgetSet.setAbstractColor(getResources().getColor(R.color.color_widget_abstract));
                widgetSet.setTimeColor(getResources().getColor(R.color.color_widget_abstract));
                widgetSet.setRound(true);
                //透明度转为十六进制后拼接成颜色值
                int number = (int) Long.parseLong( percentToHex(50) + "121111",16);
                widgetSet.setToolTrans(112);
                // Same value as in initEvent: 0x80121111, that is 50 percent.
                widgetSet.setListTrans(number);
                // Saved first so that both the full widget update and the list reload read the
                // reset settings.
                SpUtils.put(WidgetSetActivity.this,"key_widget_set",JsonUtils.toJson(widgetSet));
                updateWidgetProvider();
                refreshWidgetList();
            }
        });

        awsSwIsRound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Leaving rounding off breaks the default state, so the default switch is cleared; its
            // listener ignores the off state.
            if(!isChecked){
                awsSwDefault.setChecked(false);
            }
            widgetSet.setRound(isChecked);
            SpUtils.put(WidgetSetActivity.this,"key_widget_set",JsonUtils.toJson(widgetSet));
            // Rounding is applied by rebuilding the widgets, not just by reloading list data.
            updateWidgetProvider();

        });
        awsSbToolTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                awsBtnToolTrans.setText(progress+"");
                // Live preview only: header alpha is progress/255, so 112 gives about 0.44.
                // Nothing is saved until the touch ends.
                awsRlTop.setAlpha((float) progress/255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any value other than the default 112 leaves default mode.
                if(seekBar.getProgress()!=112){
                    awsSwDefault.setChecked(false);
                }
                widgetSet.setToolTrans(seekBar.getProgress());
                SpUtils.put(WidgetSetActivity.this,"key_widget_set",JsonUtils.toJson(widgetSet));
                updateWidgetProvider();
            }
        });
        awsSbListTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                awsBtnListTrans.setText(progress+"");
                // Preview alpha is the inverse of the percentage: 50 gives 0.5 and 100 makes the
                // row background invisible.
                awsLlListBg.setAlpha(1 - (float) progress/100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBar.getProgress()!=50){
                    awsSwDefault.setChecked(false);
                }
                //透明度转为十六进制后拼接成颜色值
                int number = (int) Long.parseLong( percentToHex(seekBar.getProgress()) + "121111",16);
                // The percentage becomes the alpha byte above a fixed lower part. For example, 20
                // gives round(255 - 51) = 204 = "CC", so the value stored is 0xCC121111.
                widgetSet.setListTrans(number);
                SpUtils.put(WidgetSetActivity.this,"key_widget_set",JsonUtils.toJson(widgetSet));
                // List transparency is read from the list data, so only the collection is
                // reloaded, without updateWidgetProvider.
                refreshWidgetList();
            }
        });

        awsBtnTitleColor.setOnClickListener(v -> {
            // All three color buttons open the same popup, starting at Color.BLUE with alpha and
            // brightness sliders. The observer receives the clicked button so it can repaint it
            // with the chosen color.
            new ColorPickerPopup.Builder(WidgetSetActivity.this)
                    .initialColor(Color.BLUE)
                    .enableBrightness(true)
                    .enableAlpha(true)
                    .okTitle(getResources().getString(R.string.str_sure))
                    .cancelTitle(getResources().getString(R.string.str_cancel))
                    .showIndicator(true)
                    .showValue(false)
                    .build()
                    .show(v, new TitleColorCallback(this,v));
        });

        awsBtnAbstractColor.setOnClickListener(v -> {
            new ColorPickerPopup.Builder(WidgetSetActivity.this)
                    .initialColor(Color.BLUE)
                    .enableBrightness(true)
                    .enableAlpha(true)
                    .okTitle(getResources().getString(R.string.str_sure))
                    .cancelTitle(getResources().getString(R.string.str_cancel))
                    .showIndicator(true)
                    .showValue(false)
                    .build()
                    .show(v, new AbstractColorCallback(this,v));
        });
        awsBtnTimeColor.setOnClickListener(v -> {
            new ColorPickerPopup.Builder(WidgetSetActivity.this)
                    .initialColor(Color.BLUE)
                    .enableBrightness(true)
                    .enableAlpha(true)
                    .okTitle(getResources().getString(R.string.str_sure))
                    .cancelTitle(getResources().getString(R.string.str_cancel))
                    .showIndicator(true)
                    .showValue(false)
                    .build()
                    .show(v, new TimeColorCallback(this,v));
        });
    }

    @Override
    protected void initData() {
        //初始化toolbar
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The navigation and title click listeners and the title text are wired only when
        // setSupportActionBar leaves an action bar; both clicks close the screen.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            //左侧图标的点击事件
            mToolbar.setNavigationOnClickListener(v -> {
                finish();
            });
            mTvTitle.setOnClickListener(v->{
                finish();
            });
            mTvTitle.setText( getResources().getString(R.string.widget_set_title));
        }

        // Runs after the toolbar is set up, so the base class's night-mode handling applies to the
        // finished layout.
        super.applyNightMode();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 刷新小部件
     */
    final void refreshWidgetList() {
        // notifyAppWidgetViewDataChanged on list_view asks the collection of every placed
        // WidgetProvider instance to reload, so rows pick up the newly saved colors and list
        // transparency.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName name = new ComponentName(this, WidgetProvider.class);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(name), R.id.list_view);
    }
    /**
     * 更新小部件
     */
    private void updateWidgetProvider() {
        // Rebuilds the widgets as a whole, used for the round and header-transparency settings.
        WidgetProvider.updateWidgets(this);
    }
    private int hexToPercent(String hex) {
        // Inverts percentToHex by search. For each i from 100 down to 0, it builds the same
        // two-digit uppercase alpha hex and returns that step's percentage on the first match. For
        // example, "FF" matches at 0, "80" at 50 and "00" at 100. The input must be two uppercase
        // digits, and anything unmatched yields 0.
        for (int i = 100; i >= 0; i--) {
            double dis = i / 100.0;
            double value = 255.0 - dis * 255.0;
            long num = Math.round(value);
            String alphaHex = Integer.toHexString((int) num);
            alphaHex = alphaHex.toUpperCase();
            // Alpha below 16 (percent 94 and up, e.g. 94 gives 15 = "f") would have one digit;
            // padding keeps it comparable with the two characters cut from %08X.
            if (alphaHex.length() == 1) {
                alphaHex = "0" + alphaHex;
            }
            int percent = (int) (dis * 100);
            if (hex.equals(alphaHex)) {
                return percent;
            }
        }
        return 0;
    }
    private String percentToHex(int percent) {
        // Maps a transparency percentage to the alpha byte as two uppercase, zero-padded hex
        // digits: alpha = round(255 - percent/100*255), so 0 gives "FF", 50 gives "80" and 100
        // gives "00". Only integers from 0 to 100 match the loop; any other input returns an empty
        // string.
        for (int i = 100; i >= 0; i--) {
            double dis = i / 100.0;
            double value = 255.0 - dis * 255.0;
            long num = Math.round(value);

            String alphaHex = Integer.toHexString((int) num);
            alphaHex = alphaHex.toUpperCase();
            if (alphaHex.length() == 1) {
                alphaHex = "0" + alphaHex;
            }

            if (percent == i) {
                return alphaHex;
            }
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id bound by the @BindView fields.
        return R.layout.activity_widget_set;
    }

    @Override
    protected ListPresenter createPresenter() {
        // Presenter handed to the base class; its construction path may end in setPresenter.
        return new ListPresenter(this);
    }

    @Override
    public void setPresenter(ListContract.ListContractPresenter presenter ) {
        // checkNotNull throws NullPointerException for a null presenter, so this field is never
        // set to null here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        // Errors are handled centrally rather than shown by this screen.
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

}
