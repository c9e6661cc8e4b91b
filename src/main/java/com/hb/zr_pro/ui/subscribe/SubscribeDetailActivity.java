/*
 * Shows one subscription's header (logo, blurred backdrop, name, description, subscriber count and
 * subscribed state) above a paged list of its articles, and lets the user toggle the subscription.
 * Header data comes first from a serialized bean in the launch extras when one is present, then
 * from the presenter's reply in showSubscription. onCreate starts both the subscription request
 * and the page-1 article request. showInformations appends each page to the informations list the
 * adapter renders, while page, isLoading and noMoreData coordinate scroll-triggered paging with
 * onError. A successful subscribe or unsubscribe posts EventBus refresh events, with the category
 * event chosen from the KEY_FROM extra.
 */
package com.hb.zr_pro.ui.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.hb.rssai.R;
import com.app.common.event.CategoryEvent;
import com.app.common.event.RefreshEvent;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import app.image.ToastUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResSubscription;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.main.entity.InformationAdapter;
import com.hb.zr_pro.ui.subscribe.contract.SubscribeDetailContract;
import com.hb.zr_pro.ui.subscribe.listener.AppBarStateListener;
import com.hb.zr_pro.ui.subscribe.presenter.SubscriptionDetailPresenter;
import com.hb.zr_pro.ui.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDetailActivity extends BaseActivity<SubscribeDetailContract.DetailView, SubscriptionDetailPresenter> implements SubscribeDetailContract.DetailView, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sda_iv_logo_bg)
    ImageView mSdaIvLogoBg;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.sla_iv_logo)
    ImageView mSlaIvLogo;
    @BindView(R.id.sla_btn_subscribe)
    ImageView mSlaBtnSubscribe;
    @BindView(R.id.sla_tv_title)
    TextView mSlaTvTitle;
    @BindView(R.id.sla_tv_desc)
    TextView mSlaTvDesc;
    @BindView(R.id.sda_iv_more)
    ImageView mSdaIvMore;
    @BindView(R.id.sda_tv_count)
    TextView mSdaTvCount;
    @BindView(R.id.sda_ll_bottom)
    LinearLayout mSdaLlBottom;
    @BindView(R.id.sla_cv)
    CardView mSlaCv;
    @BindView(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    @BindView(R.id.csd_rv)
    RecyclerView mCsdRv;
    @BindView(R.id.csd_nsv)
    NestedScrollView mCsdNsv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    public static final String KEY_SUBSCRIBE_BEAN="key_subscribe_bean";
    public static final String KEY_SUBSCRIBE_ID = "key_subscribe_id";
    public static final String KEY_FROM="key_from";

    /**
     * The 1-based index of the last article page requested; it is raised before each
     * scroll-triggered request and lowered again when that request fails.
     */
    private int page=1;
    /**
     * This field and lineFontSizeValue are overwritten by loadSettings before the adapter is
     * built.
     */
    private boolean loadImage=true;
    private float lineFontSizeValue=0;
    private String subscribeId;
    private String logoUrl;
    private String subscribeName;
    private String abstractContent;
    private int count;
    /**
     * Filled only from the launch bean; showSubscription uses the reply's remark instead.
     */
    private boolean checked;
    private SubscribeDetailContract.Presenter detailPresenter;
    /**
     * The list the adapter renders. showInformations appends to it and openInformation indexes
     * into it, so an adapter position maps directly to an entry here.
     */
    private List<ResInformation.RetObjBean.RowsBean> informations=new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private InformationAdapter adapter;
    private ResFindMore.RetObjBean.RowsBean subscribeBean;
    private boolean recordRead;
    /**
     * Set once the loaded count reaches the server total and never cleared, so paging stops for
     * the rest of the screen's life.
     */
    private boolean noMoreData;
    /**
     * True while an article page request is pending; showInformations or onError clears it.
     */
    private boolean isLoading;
    /**
     * The screen's origin, compared with fixed strings to pick the CategoryEvent posted after a
     * subscription change.
     */
    private String from;
    private int titleColor;
    private int contentColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_detail;
    }

    /**
     * With a serialized bean, every header field is filled from it so the header can render before
     * any network reply. With only an id, subscribeName stays null, initView skips the header
     * block, and showSubscription fills it in later.
     */
    protected void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(KEY_SUBSCRIBE_BEAN)) {
                subscribeBean= (ResFindMore.RetObjBean.RowsBean) extras.getSerializable(KEY_SUBSCRIBE_BEAN);

                subscribeId=subscribeBean.getId();
                logoUrl=subscribeBean.getImg();
                subscribeName=subscribeBean.getName();
                count=subscribeBean.getCount();
                checked=subscribeBean.isCheck();
                abstractContent=subscribeBean.getAbstractContent();
            }else{
                subscribeId = extras.getString(KEY_SUBSCRIBE_ID);
            }
            // Defaults to an empty string, which matches none of the known origins, so no
            // CategoryEvent is posted.
            from=extras.getString(KEY_FROM,"");
        }
    }

    @Override
    protected void initData() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        mToolbar.setNavigationIcon(R.mipmap.ic_left);
        if (supportActionBar != null) {
            // Both the navigation icon and the toolbar title close the screen, but only when an
            // action bar was set up.
            mToolbar.setNavigationOnClickListener(view -> finish());
            mTvTitle.setOnClickListener(view -> finish());
        }
        super.applyNightMode();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        // Extras must be read first because the header block below depends on subscribeName.
        initIntent();
        layoutManager = new LinearLayoutManager(this);
        mCsdRv.setLayoutManager(layoutManager);
        // Settings must be loaded before the adapter is built, because their current values are
        // passed into its constructor.
        loadSettings();
        adapter = new InformationAdapter(informations, loadImage,recordRead,lineFontSizeValue,titleColor,contentColor );
        mCsdRv.setAdapter(adapter);
        adapter.setClickListener(position -> {
            openInformation(position);
        });
        mToolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
        mToolbarLayout.setExpandedTitleGravity(Gravity.LEFT);
        mToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_tv_theme_title));
        mToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        // The collapsing layout's own title is disabled; mTvTitle in the toolbar shows the name
        // instead, driven by the app bar listener below.
        mToolbarLayout.setTitleEnabled(false);

        // The list sits inside a NestedScrollView and does not scroll by itself, so paging is
        // driven by the outer scroll view's listener.
        mCsdRv.setNestedScrollingEnabled(false);
        mCsdRv.setHasFixedSize(true);
        if(!TextUtils.isEmpty(subscribeName)){
            ImageLoader.loadUrlActivity(this,logoUrl,mSlaIvLogo);
            // The same logo, center-cropped and blurred, fills the header backdrop behind the
            // sharp copy.
            Glide.with(this).load(logoUrl)
                    .apply(new RequestOptions().centerCrop())
                    .transform(new BlurTransformation(100, 2))
                    .into(mSdaIvLogoBg);
            mSlaTvTitle.setText(subscribeName);
            mSlaTvDesc.setText(abstractContent);
            mToolbarLayout.setTitle(subscribeName);
            // The count is prefixed to the localized suffix, for example 12 followed by the
            // subscribe-count string.
            mSdaTvCount.setText(count+getResources().getString(R.string.str_subscribe_count));
            if (checked) {
                mSlaBtnSubscribe.setBackground(getResources().getDrawable(R.mipmap.ic_subscribed));
            } else {
                mSlaBtnSubscribe.setBackground(getResources().getDrawable(R.mipmap.ic_no_subscribed));
            }
        }
        // EXPANDED and INTERMEDIATE clear the toolbar title, and only COLLAPSED shows the
        // subscription name; fitsSystemWindows is switched on when expanded and off when
        // collapsed.
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        mAppBar.setFitsSystemWindows(true);
                        mTvTitle.setText("");
                        break;
                    case INTERMEDIATE:
                        mTvTitle.setText("");
                        break;
                    case COLLAPSED:
                        mAppBar.setFitsSystemWindows(false);
                        mTvTitle.setText(subscribeName);
                        break;
                }
            }
        });

        // The cast selects NestedScrollView's listener interface for the lambda.
        mCsdNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(view.getChildAt(0)!=null&&isAtBottom(view,scrollY)){
                // Until a response sets noMoreData, a bottom scroll event sends a new request
                // unless an earlier one is still pending.
                if(!noMoreData&&!isLoading){
                    isLoading=true;
                    page++;
                    detailPresenter.loadInformations(subscribeId,page);
                }
            }
        });

    }

    /**
     * Reads the list display preferences. The font size maps the stored int linearly: the default
     * 40 gives 40 / 10.0 + 10 = 14.0, and a stored 55 gives 15.5.
     */
    public void loadSettings() {
        loadImage = SpUtils.getBoolean(this, "isLoadImage", false);
        recordRead = SpUtils.getBoolean(this, "key_is_read", true);
        lineFontSizeValue = SpUtils.getInt(this, "key_list_line_font_size", 40) / 10.0f + 10;
        titleColor = getResources().getColor(R.color.color_data_title);
        contentColor = getResources().getColor(R.color.color_data_content);
    }


    /**
     * An empty list means nothing has loaded yet, so the user is asked to wait. An item with
     * neither a link nor an abstract cannot be shown at all. When read tracking is on, the item is
     * saved to the local read records at most once per id, because the id is queried first.
     */
    private void openInformation(int position) {
        if(informations.size()>0){
            ResInformation.RetObjBean.RowsBean information = informations.get(position);
            if(TextUtils.isEmpty(information.getLink())&&TextUtils.isEmpty(information.getAbstractContent())){
                ToastUtils.showToast(getResources().getString(R.string.str_turn_link_error));
            }else{
                if (recordRead) {
                    List<LocalRecord> localRecords = ReadRecords.query(LocalRecord.class, "id", new String[]{information.getId()});
                    if (localRecords == null || localRecords.size() == 0) {
                        ReadRecords.save(new LocalRecord(information.getId(), information.getTitle()));
                    }
                }
                // The custom tab opens the link directly, so an item with only an abstract opens
                // in the reader instead.
                if (SpUtils.getBoolean(this, "key_chrome_custom_tab", false) && !TextUtils.isEmpty(information.getLink())) {
                    new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(information.getLink()));
                } else {
                    // The reader gets the item's fields, plus the ids of every loaded item in list
                    // order under list_ids.
                    Intent intent = new Intent(this, FullTextActivity.class);
                    intent.putExtra("title", information.getTitle());
                    intent.putExtra("url", information.getLink());
                    intent.putExtra("information_id", information.getId());
                    intent.putExtra("pubDate", information.getPubTime());
                    intent.putExtra("whereFrom", information.getWhereFrom());
                    intent.putExtra("abstractContent", information.getAbstractContent());
                    intent.putExtra("clickGood", information.getClickGood());
                    intent.putExtra("clickNotGood", information.getClickNotGood());
                    intent.putExtra("id",information.getId());
                    intent.putExtra("subscribeImg",information.getSubscribeImg());
                    intent.putExtra("count",information.getCount());
                    intent.putStringArrayListExtra("list_ids", StringUtils.resInformationIds(informations));
                    startActivity(intent);
                }
            }
        }else{
            ToastUtils.showToast(getResources().getString(R.string.str_wait_load));
        }
    }

    /**
     * With a stored token, the presenter handles the toggle, receiving the button view along with
     * the subscription id. Without a token, the user is told to log in and is sent to the login
     * screen.
     */
    @Override
    @OnClick({R.id.sla_btn_subscribe})
    public void onClick(View view) {
        if (view.getId() == R.id.sla_btn_subscribe) {
                String token = SpUtils.getString(SubscribeDetailActivity.this, "token", "");

                if (!TextUtils.isEmpty(token)) {
                    detailPresenter.checkSubscription(view, false, subscribeId);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.str_no_login));
                    // Started from the application context, which has no task of its own, so
                    // Android requires FLAG_ACTIVITY_NEW_TASK here.
                    Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ProjectApplication.context.startActivity(intent);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests the header data and the first article page. isLoading is set before the page
        // request, so a bottom scroll in the meantime does not also request page 2.
        super.onCreate(savedInstanceState);
        detailPresenter.loadSubscription(subscribeId);
        isLoading=true;
        detailPresenter.loadInformations(subscribeId,page);
    }

    @Override
    public void showSubscription(ResSubscription res) {
        // A null, failed or empty reply is ignored. Otherwise the header fields are overwritten,
        // which also gives the collapsed title its name. The subscribe icon changes only when the
        // remark is non-empty: "yes" shows subscribed, and any other value shows not subscribed.
        if (res != null && res.getRetCode() == 0 && res.getRetObj() != null) {
            ResSubscription.RetObjBean retObj = res.getRetObj();
            subscribeId=retObj.getId();
            logoUrl=retObj.getImg();
            subscribeName=retObj.getName();
            count=retObj.getCount();
            abstractContent=retObj.getAbstractContent();
            mSlaTvTitle.setText(retObj.getName());
            mSlaTvDesc.setText(retObj.getAbstractContent());
            mSdaTvCount.setText(retObj.getCount()+ getResources().getString(R.string.str_subscribe_count));
            ImageLoader.loadUrlActivity(SubscribeDetailActivity.this,logoUrl,mSlaIvLogo);

            Glide.with(SubscribeDetailActivity.this).load(retObj.getImg())
                    .apply(new RequestOptions().centerCrop())
                    .transform(new BlurTransformation(100, 2))
                    .into(mSdaIvLogoBg);
            if (!TextUtils.isEmpty(retObj.getRemark())) {
                if (retObj.getRemark().equals("yes")) {//yes订阅过了
                    mSlaBtnSubscribe.setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
                } else {//no没有订阅过
                    mSlaBtnSubscribe.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
                }
            }
        }
    }
    @Override
    public void showInformations(ResInformation res) {
        // A non-zero code shows the message and steps the page counter back, so the next bottom
        // event asks for the same page again.
        isLoading=false;
        // Rows are appended, not replaced, so pages accumulate. For example, with a total of 25
        // and 10 rows per page, the list holds 25 after page 3 and noMoreData is set.
        if (res.getRetCode() == 0) {
            if (res.getRetObj().getRows()!=null&&res.getRetObj().getRows().size()>0) {
                informations.addAll(res.getRetObj().getRows());
                adapter.notifyDataSetChanged();
            }
            if(informations.size()>=res.getRetObj().getTotal()){
                noMoreData=true;
            }
        }else{
            ToastUtils.showToast(res.getRetMsg());
            page--;
        }
    }
    /**
     * On success, posts a RefreshEvent and, for the three known origins, a CategoryEvent with
     * index 0, 1 or 2, then shows the subscribed icon. On failure, it restores the unsubscribed
     * icon. The server message is shown in both cases.
     */
    @Override
    public void onSubscribeResult(ResBase res, View view) {
        if (res.getRetCode() == 0) {
            EventBus.getDefault().post(new RefreshEvent(0));
            if("design".equals(from)){
                EventBus.getDefault().post(new CategoryEvent(0));
            }else if("one".equals(from)){
                EventBus.getDefault().post(new CategoryEvent(1));
            }else if("today_event".equals(from)){
                EventBus.getDefault().post(new CategoryEvent(2));
            }
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
        }else{
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
        }
        ToastUtils.showToast(res.getRetMsg());
    }

    /**
     * Mirrors onSubscribeResult: success posts the same events and shows the unsubscribed icon,
     * and failure restores the subscribed one.
     */
    @Override
    public void onUnsubscribeResult(ResBase res, View view) {
        ToastUtils.showToast(res.getRetMsg());
        if (res.getRetCode() == 0) {//成功
            EventBus.getDefault().post(new RefreshEvent(0));
            if("design".equals(from)){
                EventBus.getDefault().post(new CategoryEvent(0));
            }else if("one".equals(from)){
                EventBus.getDefault().post(new CategoryEvent(1));
            }else if("today_event".equals(from)){
                EventBus.getDefault().post(new CategoryEvent(2));
            }
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
        }else{
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
        }
    }

    /**
     * True only when the scroll offset plus the view's height exactly equals the child's height
     * plus vertical padding. For example, an 800-high view over a 2000-high child with no padding
     * counts as at the bottom only at scrollY 1200.
     */
    private boolean isAtBottom(NestedScrollView scrollView, int scrollY) {
        return scrollY + scrollView.getHeight() == scrollView.getChildAt(0).getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
    }

    @Override
    public void setPresenter(SubscribeDetailContract.Presenter presenter) {
        // Guava's checkNotNull throws a NullPointerException for a null presenter.
        detailPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected SubscriptionDetailPresenter createPresenter() {
        // Builds the presenter with this activity as its view.
        return new SubscriptionDetailPresenter(this);
    }

    @Override
    public void applyTheme(Activity activity) {
    }

    @Override
    public void onError(Throwable throwable) {
        // Reporting goes to the shared error handler before the paging state is rolled back.
        ErrorHandler.handleError(throwable);
        // A page request that fails is asked for again at the next bottom event.
        if(isLoading){
            isLoading=false;
            page--;
        }
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.showToast(str);
    }
}
