/*
 * Displays a single message that arrives in the intent as a serializable extra. When the extra is
 * absent, the empty-state view is shown and the parent of the title view is hidden instead.
 * Otherwise the title, time and text are filled in, and the picture and link views are each hidden
 * when their value is empty.
 */
package com.hb.zr_pro.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.image.ImageLoader;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResMessageList;

/**
 * Shows one message (extra "msgBean"): title, time, picture, text and its link.
 */
public class MessageDetailActivity extends BaseActivity {
    TextView mTvTitle;
    Toolbar mToolbar;
    LinearLayout mMcLlNoData;
    TextView mMcTvTitle;
    ImageView mMcIvImg;
    TextView mMcTvPubTime;
    TextView mMcTvContent;
    TextView mMcTvUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, mTvTitle, getString(R.string.message_detail_title));
    }

    @Override
    protected void initData() {
        applyNightMode();
        // getSerializableExtra returns null when "msgBean" is missing, which leads to the empty
        // state below; a value of another type stored under that key would make the cast throw.
        ResMessageList.RetObjBean.RowsBean bean = (ResMessageList.RetObjBean.RowsBean) getIntent().getSerializableExtra("msgBean");
        if (bean == null) {
            mMcLlNoData.setVisibility(View.VISIBLE);
            ((View) mMcTvTitle.getParent()).setVisibility(View.GONE);
            return;
        }
        mMcTvTitle.setText(bean.getTitle());
        mMcTvPubTime.setText(bean.getPubTime());
        mMcTvContent.setText(bean.getContent());
        // GONE rather than INVISIBLE, so a message without a picture leaves no blank gap.
        if (TextUtils.isEmpty(bean.getImage())) {
            mMcIvImg.setVisibility(View.GONE);
        } else {
            // The image loads asynchronously, so the text appears before the picture does.
            ImageLoader.loadUrlDefaultThemed(this, bean.getImage(), mMcIvImg);
        }
        if (TextUtils.isEmpty(bean.getUrl())) {
            mMcTvUrl.setVisibility(View.GONE);
        } else {
            // the layout links it (autoLink web)
            mMcTvUrl.setText(bean.getUrl());
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
