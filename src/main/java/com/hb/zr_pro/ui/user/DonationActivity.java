package com.hb.zr_pro.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.BasePresenter;

/**
 * The "buy the author a coffee" page: the layout's thank-you text and picture.
 */
public class DonationActivity extends BaseActivity {
    TextView mTvTitle;
    Toolbar mToolbar;
    ImageView mDaIvImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_donation;
    }

    @Override
    protected void initView() {
        // no view binding class: the views are looked up here
        mTvTitle = findViewById(R.id.tv_title);
        mToolbar = findViewById(R.id.toolbar);
        mDaIvImg = findViewById(R.id.da_iv_img);
        initToolbar(mToolbar, mTvTitle, getString(R.string.donation_title));
    }

    @Override
    protected void initData() {
        applyNightMode();
        mDaIvImg.setImageResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
