/*
 * Runs the first-launch interest picker: it asks the presenter for interest tags, shows each one
 * as a tappable chip, and lets the user toggle chips until at least five are chosen. Chosen tags
 * are kept as (id, name) pairs in selectedTags. Each tap updates that list, the chip's colors and
 * the confirm button's label. Confirming with five or more tags stores the pairs as JSON and a
 * done flag in shared preferences, then opens the main screen. Cancelling opens the main screen
 * without storing anything, and onCreate skips the guide once the done flag is set.
 */
package com.hb.zr_pro.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.image.SpUtils;
import app.image.JsonUtils;
import app.image.ToastUtils;

import com.google.common.base.Preconditions;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResInterest;
import com.hb.zr_pro.ui.guide.contract.InterestContract;
import com.hb.zr_pro.ui.guide.presenter.InterestPresenterImpl;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.user.view.WordWrapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GuideActivity extends BaseActivity<InterestContract.InterestView, InterestPresenterImpl>  implements InterestContract.InterestView, View.OnClickListener {

    @BindView(R.id.ga_wwv)
    WordWrapView mGaWwv;
    @BindView(R.id.ga_btn_sure)
    Button mGaBtnSure;
    @BindView(R.id.ga_tv_cancel)
    TextView mGaTvCancel;

    /**
     * Set by setPresenter during presenter construction; start() on it begins loading the
     * interests.
     */
    InterestContract.InterestPresenter interestPresenter;
    boolean selected = false;
    /**
     * Chosen tags as (id, name) pairs in tap order; its size drives the confirm button's label and
     * whether confirming works.
     */
    List<Pair<String, String>> selectedTags = new ArrayList<>();
    /**
     * Scratch list, used only while selectedTags is rebuilt after an unselect.
     */
    List<Pair<String, String>> tempTags = new ArrayList<>();
    private int lastSelectedId;
    /**
     * Five highlight backgrounds. highlightTag picks one with nextInt(5), whose range 0 to 4
     * matches this length.
     */
    int[] tagBackgrounds = {R.drawable.round_gradient, R.drawable.round_gradient_blue, R.drawable.round_gradient_orange, R.drawable.round_gradient_red, R.drawable.round_gradient_green};
    Random random = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.applyNightMode();
    }

    @Override
    @OnClick({R.id.ga_btn_sure, R.id.ga_tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ga_tv_cancel:
                // Nothing is written to preferences here, so key_guide stays unset and the guide
                // opens again on the next launch.
                startActivity(new Intent(this, IndexNavActivity.class));
                finish();
                break;
            case R.id.ga_btn_sure:
                // With fewer than five tags chosen the tap does nothing; the button label already
                // says how many more are needed.
                if (selectedTags.size() >= 5) {
                    JsonUtils.getInstance();
                    String json = JsonUtils.toJson(selectedTags);
                    // key_interest holds the chosen pairs as JSON, and key_guide marks the guide
                    // done for the check in onCreate.
                    SpUtils.put(this, "key_interest", json);
                    SpUtils.put(this, "key_guide", true);
                    startActivity(new Intent(this, IndexNavActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide runs once: after it is done the launcher goes straight to the main screen.
        if (SpUtils.getBoolean(this, "key_guide", false)) { startActivity(new Intent(this, IndexNavActivity.class)); finish(); return; }
        // interestPresenter is assigned through setPresenter, which the presenter constructor calls, so
        // createPresenter must have run before this line.
        interestPresenter.start();
    }

    @Override
    protected InterestPresenterImpl createPresenter() {
        return new InterestPresenterImpl(this);
    }

    @Override
    public void applyTheme(Activity activity) {

    }

    @Override
    public void showInterests(List<ResInterest.RetObjBean.RowsBean> data) {
        // Each call appends chips to the word-wrap view; chips from earlier calls stay.
        int size = data.size();
        for (int i = 0; i < size; i++) {
            final TextView tv = new TextView(this);
            tv.setText(data.get(i).getName());
            // The tag holds the interest id, which is read back as the pair's key on tap.
            tv.setTag(data.get(i).getId());
            tv.setTextColor(getResources().getColor(R.color.color_topic_title));
            tv.setBackground(getResources().getDrawable(R.drawable.shape_guide_corner));
            tv.setTextSize(15);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setOnClickListener(v -> {
                TextView tapped = (TextView) v;
                String key = tapped.getTag().toString();
                String name = tapped.getText().toString();
                // A tap on an unselected tag adds its pair; a tap on a selected tag removes it,
                // so each tap toggles that tag.
                if (!selectedTags.contains(new Pair<String, String>(key, name))) {
                    selectedTags.add(new Pair<String, String>(key, name));
                    highlightTag(tapped);
                } else {
                    // a tap on a selected tag unselects it
                    selected = false;
                    if (selected) {
                        selectedTags.add(new Pair<String, String>(key, name));
                        highlightTag(tapped);
                    } else {
                        tempTags.clear();
                        int selectedCount = selectedTags.size();
                        for (int m = 0; m < selectedCount; m++) {
                            // Removal matches on the id alone, so every pair with this key is
                            // dropped, even one whose name differs.
                            if (!selectedTags.get(m).first.equals(key)) {
                                tempTags.add(selectedTags.get(m));
                            }
                        }
                        selectedTags.clear();
                        selectedTags.addAll(tempTags);
                        // Restores the unselected look that the chip was given when it was
                        // created.
                        tapped.setTextColor(getResources().getColor(R.color.color_topic_title));
                        tapped.setBackground(getResources().getDrawable(R.drawable.shape_guide_corner));
                    }
                }

                int currentTagCount = selectedTags.size();
                // For example, with 3 tags chosen the label reads str_guide_before + "2" +
                // str_guide_after on the disabled background. At 5 or more it shows
                // str_guide_done.
                if (currentTagCount < 5) {
                    mGaBtnSure.setText(getResources().getString(R.string.str_guide_before) + (5 - currentTagCount) + getResources().getString(R.string.str_guide_after));
                    mGaBtnSure.setBackground(getResources().getDrawable(R.drawable.round_gradient_disable));
                } else {
                    mGaBtnSure.setText(getResources().getString(R.string.str_guide_done));
                    mGaBtnSure.setBackground(getResources().getDrawable(R.drawable.round_gradient));
                }
                // The last tapped view is remembered.
                lastSelectedId = v.getId();
            });
            mGaWwv.addView(tv);
        }
    }

    private void highlightTag(TextView tv) {
        // Created on the first highlight and reused for later ones.
        if (random == null) {
            random = new Random();
        }
        int index = random.nextInt(5);
        tv.setBackground(getResources().getDrawable(tagBackgrounds[index]));
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setPresenter(InterestContract.InterestPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so the failure shows up
        // here instead of at start().
        interestPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }
}
