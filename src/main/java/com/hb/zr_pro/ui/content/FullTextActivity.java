/*
 * Shows one article's full text, either in a single WebView built at runtime or, when the
 * left/right paging preference is on, in a ViewPager holding one prebuilt WebView per article id.
 * initView reads intent extras and initEvent reads preferences and builds the views. onCreate then
 * picks one of three loading paths and asks the presenter for info, like status, read count and
 * collection status, and results come back through the ItemView callbacks. The WebView clients and
 * ArticleHandler share message codes: a page start posts a delayed fallback that still applies
 * text color, and a page finish cancels it and applies the color at once. SettingEvent posts
 * restyle the open page.
 */
package com.hb.zr_pro.ui.content;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.event.MessageEvent;
import com.app.common.event.SettingEvent;
import com.app.common.event.ThemeEvent;
import app.image.DateFormats;
import app.image.DensityUtils;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import app.image.TimeUtils;
import app.image.ToastUtils;

import com.google.common.base.Preconditions;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCollectionBean;
import com.hb.zr_pro.bean.ResInfo;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResShareCollection;
import com.hb.zr_pro.bean.ResSingleUserLike;
import com.hb.zr_pro.ui.content.contract.ItemContract;
import com.hb.zr_pro.ui.content.presenter.ArticlePresenter;
import com.hb.zr_pro.ui.content.view.AutofitHeightViewPager;
import com.hb.zr_pro.ui.content.view.SettingDialog;
import com.hb.zr_pro.ui.content.viewer.JsImageBridge;
import com.hb.zr_pro.ui.content.viewer.NewsListAdapter;
import com.hb.zr_pro.ui.main.entity.MyNestedScrollView;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.ui.user.view.WordWrapViewCommon;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FullTextActivity extends BaseActivity<ItemContract.ItemView, ArticlePresenter> implements ItemContract.ItemView, View.OnClickListener {

    /**
     * Intent extra keys used by callers, by the OriginalActivity intents built here, and by the
     * intent this activity builds to open itself for a related item. EXTRA_LIST_IDS carries the
     * ordered ids that paging and the next-article button walk through.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_INFORMATION_ID = "information_id";
    public static final String EXTRA_LIST_IDS = "list_ids";
    /**
     * Text colors for the injected page script. The night color always pairs with handler code 2
     * and the day color with code 3, both in the WebView clients and in onPause's cancellation.
     */
    private static final String COLOR_NIGHT_TEXT = "#727381";
    private static final String COLOR_DAY_TEXT = "#333333";
    /**
     * Container that initWebView adds the single WebView to when paging is off.
     */
    @BindView(R.id.acf_ll_add_wv)
    LinearLayout mAcfLlAddWv;
    @BindView(R.id.fca_tv_single_count)
    TextView mFcaTvSingleCount;
    /**
     * Pager with one page layout per id in listIds when paging is on. Its own addPage and
     * updateHeightForPage keep its height matched to the page being shown.
     */
    @BindView(R.id.acf_ll_add_wp)
    AutofitHeightViewPager mAcfLlAddWp;
    @BindView(R.id.rta_iv_praise)
    ImageView mRtaIvPraise;
    @BindView(R.id.cfa_iv_down)
    ImageView mCfaIvDown;
    /**
     * Besides showing progress, its visibility works as a flag. Once applyTextColor hides it,
     * further calls return early, so the script runs once per page load even if the fallback
     * message and the page-finished callback both arrive.
     */
    @BindView(R.id.acf_pb)
    ProgressBar mAcfPb;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.rta_tv_read_count)
    TextView mRtaTvReadCount;
    @BindView(R.id.cfa_ll_relevant_label)
    LinearLayout mCfaLlRelevantLabel;
    @BindView(R.id.rta_tv_date)
    TextView mRtaTvDate;
    @BindView(R.id.rta_tv_where_from)
    TextView mRtaTvWhereFrom;
    @BindView(R.id.rta_wwv)
    WordWrapViewCommon mRtaWwv;
    @BindView(R.id.rta_tv_title)
    TextView mRtaTvTitle;

    @BindView(R.id.cfa_ll_relevant_news)
    LinearLayout mCfaLlRelevantNews;
    @BindView(R.id.rta_recycler_view)
    RecyclerView mRtaRecyclerView;
    /**
     * Bottom control bar that setControlsVisible slides in or out depending on the last scroll
     * direction.
     */
    @BindView(R.id.fullscreen_content_controls)
    LinearLayout fullscreenContentControls;
    @BindView(R.id.nsv)
    MyNestedScrollView mNsv;
    private String url;
    private String title;
    private String informationId;
    private List<String> listIds;
    /**
     * Assigned in setPresenter. Every network and storage request made by this screen goes through
     * it.
     */
    private ItemContract.ItemPresenter itemPresenter;
    private String token;
    private boolean relevantEnabled;
    private boolean offlineMode;
    private boolean readRecordEnabled;
    /**
     * Last article returned to onInfoLoaded. It stays null until the first load, which is why many
     * handlers fall back to informationId or title.
     */
    private ResInfo.RetObjBean article;
    private NewsListAdapter listAdapter;
    /**
     * Backing list for the related-news adapter. The adapter keeps this same instance, so rows are
     * cleared or appended in place and then the adapter is notified, rather than the list being
     * replaced.
     */
    private List<ResInformation.RetObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * startTime is set in initEvent and endTime in onPause when finishing. Their difference in
     * whole seconds is added to the stored "s_e_t" total.
     */
    private long startTime = 0, endTime = 0;
    private String pubDate;
    private String abstractContent;
    private String whereFrom;
    /**
     * Image URLs of the current article. Every JsImageBridge receives this same instance, so
     * onInfoLoaded clears and refills it instead of assigning a new list.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Preference values where 0 means unset. In that case the WebView and title keep their
     * defaults.
     */
    private int fontSize;
    private int titleFontSize;
    /**
     * Line spacing from preferences, passed to the injected script. The type 2 setting event
     * writes CSS line-height as twice this number in pixels, so 15 becomes 30px.
     */
    private int lineFontSize = 0;
    /**
     * Set when the intent merely contains a "from" key, whatever its value. The article is then
     * built from the extras instead of being fetched.
     */
    private boolean fromFlag = false;
    /**
     * Set by the presence of a "fromWidget" key. It selects the fetch path that ignores the pager.
     */
    private boolean fromWidgetFlag = false;
    private String dayTextColor = COLOR_DAY_TEXT;
    private String nightTextColor = COLOR_NIGHT_TEXT;
    private boolean nightMode = false;
    //点赞状态 (0未点赞1已点赞)
    private String praiseStatus = "0";
    /**
     * Latest collection state from onCollectionLoaded. It is passed back unchanged to
     * addCollection on the next collect tap.
     */
    private ResCollectionBean.RetObjBean collectionBean;
    private ShareAction shareAction;
    private UMShareListener shareListener;
    private WebView webView;
    /**
     * Offset used by the next-article button into the ids that follow informationId. It resets to
     * 0 whenever a pager page is selected and is stored as "key_next_num" when the activity
     * finishes.
     */
    private int articleIndex = 0;
    private ArticlePagerAdapter pagerAdapter;
    private WebSettings webSettings;
    /**
     * Created lazily by getArticleHandler. All posting and cancelling goes through that getter, so
     * one instance serves the whole activity.
     */
    private ArticleHandler handler;
    private boolean leftRightPaging;
    private FragmentManager fragmentManager;
    private SettingDialog settingDialog;
    /**
     * Scratch list passed to applyNightModeToViews in initControls and emptied straight after.
     */
    private List<View> controlViews = new ArrayList<>();
    //0初始状态 1向上 2向下
    private int scrollDirection = 0;
    /**
     * Re-read from preferences on every related-item click. It decides between a custom tab and a
     * new instance of this activity.
     */
    private boolean useCustomTab;

    /**
     * Shows the related section and requests related items by the current title when the
     * preference is on, otherwise hides both views. Results arrive in onRelatedLoaded.
     */
    private void showRelevant() {
        if (relevantEnabled) {
            mCfaLlRelevantLabel.setVisibility(View.VISIBLE);
            mCfaLlRelevantNews.setVisibility(View.VISIBLE);
            itemPresenter.loadRelated(title);
        } else {
            mCfaLlRelevantLabel.setVisibility(View.GONE);
            mCfaLlRelevantNews.setVisibility(View.GONE);
        }
    }

    /**
     * Paging setup. The adapter creates every page's WebView up front, and selecting a page
     * triggers the same requests as a fresh load for that page's id.
     */
    private void initPager() {
        mAcfLlAddWp.setVisibility(View.VISIBLE);
        pagerAdapter = new ArticlePagerAdapter(this, listIds);
        mAcfLlAddWp.setAdapter(pagerAdapter);
        // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages stay attached
        // anyway.
        mAcfLlAddWp.setOffscreenPageLimit(0);
        mAcfLlAddWp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets the next-article offset so the down button counts from the page just
                // selected.
                articleIndex = 0;
                informationId = listIds.get(position);
                mAcfLlAddWp.updateHeightForPage(position);
                itemPresenter.loadInfo(informationId);
                itemPresenter.loadLikeStatus(informationId);
                itemPresenter.addReadCount(informationId);
                // Collection status is only asked for when a token is stored, because it needs the
                // stored user id.
                if (!TextUtils.isEmpty(SpUtils.getString(ProjectApplication.context, "token", ""))) {
                    itemPresenter.loadCollectionStatus(informationId, getStoredUserId());
                }
                if (readRecordEnabled) {
                    //插入阅读记录本地数据库
                    List<LocalRecord> list = ReadRecords.query(LocalRecord.class, "id", new String[]{informationId});
                    if (list == null || list.size() <= 0) {
                        ReadRecords.save(new LocalRecord(informationId, article == null ? title : article.getTitle()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Applies the base class night-mode styling to the bottom bar. The list only carries the view
     * into that helper.
     */
    private void initControls() {
        if (controlViews.size() > 0) {
            controlViews.clear();
        }
        controlViews.add(fullscreenContentControls);
        applyNightModeToViews(controlViews);
        controlViews.clear();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        // Built with the application context and added to mAcfLlAddWv. Wide viewport with overview
        // mode and single-column layout fit the article to the screen width. JavaScript and DOM
        // storage are needed by the injected style script and the image bridge.
        webView = new WebView(ProjectApplication.getContext());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        mAcfLlAddWv.addView(webView);

        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMinimumFontSize(14);
        // A stored size is used both as the text zoom percentage and as the default font size.
        // Without one, only the default font is set, to 17dp converted to pixels.
        if (this.fontSize > 0) {
            webSettings.setTextZoom(this.fontSize);
            webSettings.setDefaultFontSize(this.fontSize);
        } else {
            webSettings.setDefaultFontSize(DensityUtils.dpToPx(this, 17));
        }
        if (titleFontSize > 0) {
            mRtaTvTitle.setTextSize(titleFontSize);
        }
        // Page script reaches the JsImageBridge under the name "imageListener". The bridge
        // receives the shared imageUrls list.
        webView.addJavascriptInterface(new JsImageBridge(this, imageUrls), "imageListener");
        // In night mode the background is made fully transparent so the activity background shows
        // through. The client's code, 2 for night and 3 for day, is the handler message it posts
        // as a ten-second fallback.
        if (nightMode) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackground(getResources().getDrawable(R.color.trans));
            Drawable background = webView.getBackground();
            if (background != null)
                background.setAlpha(0);
            webView.setWebViewClient(new ArticleWebViewClient(this, 2, COLOR_NIGHT_TEXT));
        } else {
            webView.setWebViewClient(new ArticleWebViewClient(this, 3, COLOR_DAY_TEXT));
        }
    }

    /**
     * The list sits inside the outer nested scroll view, so nested scrolling is turned off and the
     * outer view does all the scrolling.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRtaRecyclerView.setLayoutManager(layoutManager);
        mRtaRecyclerView.setNestedScrollingEnabled(false);
        mRtaRecyclerView.setHasFixedSize(true);
    }

    /**
     * Reads every toggle once. It must run before initPager or initWebView, because those read
     * fontSize, titleFontSize and nightMode. Read records default to on, everything else to off or
     * 0.
     */
    private void loadPreferences() {
        token = SpUtils.getString(this, "token", "");
        relevantEnabled = SpUtils.getBoolean(this, "key_relevant", false);
        offlineMode = SpUtils.getBoolean(this, "key_show_offline_mode", false);
        readRecordEnabled = SpUtils.getBoolean(this, "key_is_read", true);
        nightMode = SpUtils.getBoolean(this, "sys_night_mode", false);
        fontSize = SpUtils.getInt(this, "key_font_size", 0);
        titleFontSize = SpUtils.getInt(this, "key_title_font_size", 0);
        lineFontSize = SpUtils.getInt(this, "key_line_font_size", 0);
        leftRightPaging = SpUtils.getBoolean(this, "key_left_right_page", false);
    }

    /**
     * On Lollipop and later it colors the status bar and window background. It then builds a share
     * board with five platforms plus two custom buttons, copy link and more. The click callback
     * reads article, which the share button only opens once article is non-null.
     */
    private void initShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置要在窗口系统条区域绘制的背景的颜色。
            window.setStatusBarColor(getResources().getColor(R.color.module_bg));
            getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.module_bg)));
        }
        shareListener = new ShareResultListener(this);
        shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .addButton("umeng_sharebutton_more", "umeng_sharebutton_more", "umeng_socialize_more.png", "umeng_socialize_more.png")
                .setShareboardclickCallback((snsItem, platform) -> {
                    // Custom buttons are matched by mShowWord, the first string given to
                    // addButton. Any other item is a real platform.
                    if (snsItem.mShowWord.equals("umeng_sharebutton_copyurl")) {
                        //复制到剪贴板
                        StringUtils.copyToClipboard(article.getLink(), FullTextActivity.this);
                        Toast.makeText(FullTextActivity.this, getResources().getString(R.string.str_copy_link), Toast.LENGTH_LONG).show();
                    } else if (snsItem.mShowWord.equals("umeng_sharebutton_more")) {
                        // The "more" button gives the link to the system chooser as plain text.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.getLink());
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.str_share_to)));
                    } else {
                        // SMS receives only a fixed text. Every other platform gets a web card
                        // whose title and description are both the article title.
                        if (platform == SHARE_MEDIA.SMS) {
                            new ShareAction(FullTextActivity.this).withText(getResources().getString(R.string.str_from_zr_panel)).setPlatform(platform).setCallback(shareListener).share();
                        } else {
                            UMWeb umWeb = new UMWeb(article.getLink());
                            umWeb.setTitle(article.getTitle());
                            umWeb.setDescription(article.getTitle());
                            new ShareAction(FullTextActivity.this).withMedia(umWeb).setPlatform(platform).setCallback(shareListener).share();
                        }
                    }
                });
    }

    /**
     * Used when the info lookup returns no body. It opens OriginalActivity with the same extras
     * and finishes this one, so Back does not land on an empty page.
     */
    private void openOriginal() {
        Intent intent = new Intent(FullTextActivity.this, OriginalActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_INFORMATION_ID, article == null ? informationId : article.getId());
        startActivity(intent);
        finish();
    }

    /**
     * Linear search of listIds for informationId. On a match it moves the pager there and loads
     * that id's info. With no match nothing is loaded and the pager stays at page 0. listIds must
     * be non-null, which paging mode assumes.
     */
    private void selectCurrentPage() {
        int size = listIds.size();
        for (int i = 0; i < size; i++) {
            if (informationId.equals(listIds.get(i))) {
                mAcfLlAddWp.setCurrentItem(i);
                itemPresenter.loadInfo(listIds.get(i));
                break;
            }
        }
    }

    @Override
    @OnClick({R.id.btn_resource_url, R.id.fca_tv_single_count, R.id.iv_collect, R.id.cfa_iv_down, R.id.cfa_iv_share, R.id.rta_iv_praise, R.id.iv_menu, R.id.tfa_iv_back, R.id.rta_tv_where_from})
    public void onClick(View view) {
        switch (view.getId()) {
            // Same extras as openOriginal, but this activity stays open underneath.
            case R.id.btn_resource_url:
                Intent originalIntent = new Intent(FullTextActivity.this, OriginalActivity.class);
                originalIntent.putExtra(EXTRA_TITLE, title);
                originalIntent.putExtra(EXTRA_URL, url);
                originalIntent.putExtra(EXTRA_INFORMATION_ID, article == null ? informationId : article.getId());
                startActivity(originalIntent);
                break;
            case R.id.iv_collect:
                //收藏的文章，整体返回，包含文章基本信息（用于离线阅读）
                if (offlineMode) {
                    // Offline mode saves the whole loaded article through the presenter and skips
                    // the server. Before any article has loaded, it only shows a toast.
                    if (article != null) {
                        itemPresenter.collectOffline(article);
                        ToastUtils.showToast(getResources().getString(R.string.str_offline_collect));
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.str_offline_no_opr));
                    }
                    break;
                }
                // An online collect needs a url. Without a stored token it opens the login screen
                // with CLEAR_TOP and NEW_TASK instead of calling the server.
                if (!TextUtils.isEmpty(url)) {
                    String userId = getStoredUserId();
                    if (TextUtils.isEmpty(SpUtils.getString(FullTextActivity.this, "token", ""))) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);
                    } else {
                        itemPresenter.addCollection(title, url, article == null ? informationId : article.getId(), collectionBean, userId);
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.str_link_error));
                }
                break;
            case R.id.cfa_iv_down:
                if (offlineMode) {
                    ToastUtils.showToast(getResources().getString(R.string.str_offline_no_opr));
                    break;
                }
                // articleIndex indexes into the list that getItemsAfter returns for informationId.
                // informationId is not changed here, so each tap steps one further along that same
                // list. For a returned list of size 2, taps with articleIndex 0 and 1 load its
                // entries, and a third tap hits 2 > 1 and shows the no-more toast. The button
                // stays disabled while this runs. The two early returns re-enable it themselves
                // because they skip the final setEnabled.
                if (listIds != null && listIds.size() > 0 && articleIndex < listIds.size() - 1) {
                    mCfaIvDown.setEnabled(false);
                    List<String> after = StringUtils.getItemsAfter(listIds, informationId);
                    if (after == null || after.size() <= 0) {
                        mCfaIvDown.setEnabled(true);
                        ToastUtils.showToast(getResources().getString(R.string.str_no_more_article));
                        return;
                    }
                    // onRelatedLoaded appends with addAll, so old related rows are cleared first
                    // to keep the next article's related items from piling onto the current ones.
                    if (rows.size() > 0) {
                        rows.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    if (articleIndex > after.size() - 1) {
                        mCfaIvDown.setEnabled(true);
                        ToastUtils.showToast(getResources().getString(R.string.str_no_more_article));
                        return;
                    }
                    itemPresenter.loadInfo(after.get(articleIndex));
                    // Re-read here so a change made in the settings dialog takes effect without
                    // reopening the screen.
                    relevantEnabled = SpUtils.getBoolean(this, "key_relevant", false);
                    if (relevantEnabled) {
                        mCfaLlRelevantLabel.setVisibility(View.VISIBLE);
                        mCfaLlRelevantNews.setVisibility(View.VISIBLE);
                        itemPresenter.loadRelated(article == null ? title : article.getTitle());
                    } else {
                        mCfaLlRelevantLabel.setVisibility(View.GONE);
                        mCfaLlRelevantNews.setVisibility(View.GONE);
                    }
                    itemPresenter.loadLikeStatus(after.get(articleIndex));
                    itemPresenter.addReadCount(after.get(articleIndex));
                    if (!TextUtils.isEmpty(SpUtils.getString(FullTextActivity.this, "token", ""))) {
                        itemPresenter.loadCollectionStatus(after.get(articleIndex), getStoredUserId());
                    }
                    if (readRecordEnabled) {
                        //插入阅读记录本地数据库
                        List<LocalRecord> list = ReadRecords.query(LocalRecord.class, "id", new String[]{after.get(articleIndex)});
                        if (list == null || list.size() <= 0) {
                            ReadRecords.save(new LocalRecord(after.get(articleIndex), article == null ? title : article.getTitle()));
                        }
                    }
                    articleIndex++;
                    // In paging mode the pager is moved as well, by the new articleIndex beyond
                    // the current item.
                    if (leftRightPaging) {
                        mAcfLlAddWp.setCurrentItem(mAcfLlAddWp.getCurrentItem() + articleIndex);
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.str_no_more_article));
                }
                mCfaIvDown.setEnabled(true);
                break;
            case R.id.cfa_iv_share:
                if (article == null) {
                    ToastUtils.showToast(getResources().getString(R.string.str_opr_fail_try));
                } else {
                    // The board opens at the bottom with no item background. Platform choice is
                    // handled by the callback set up in initShare.
                    ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                    shareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                    shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

                    shareAction.open(shareBoardConfig);

                }
                break;
            case R.id.rta_iv_praise:
            case R.id.fca_tv_single_count:
                if (offlineMode) {
                    ToastUtils.showToast(getResources().getString(R.string.str_offline_no_opr));
                    break;
                }
                // Both like views stay disabled until onLikeToggled or onFailure re-enables them,
                // so a second toggle cannot start while one is pending.
                if (!TextUtils.isEmpty(praiseStatus)) {
                    mFcaTvSingleCount.setEnabled(false);
                    mRtaIvPraise.setEnabled(false);
                    itemPresenter.toggleLike(article == null ? informationId : article.getId(), praiseStatus);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.str_opr_fail_try));
                }
                break;
            case R.id.iv_menu:
                // The dialog is created once and reused. The fragment manager is captured on that
                // first creation and used for every later show.
                if (settingDialog == null) {
                    fragmentManager = getFragmentManager();
                    settingDialog = new SettingDialog();
                    settingDialog.setDialogContext(this);
                }
                settingDialog.show(fragmentManager, "settingDialog");
                break;
            case R.id.tfa_iv_back:
                finish();
                break;
            case R.id.rta_tv_where_from:
                // The source name opens the subscription detail for the article's subscribe id. It
                // does nothing until an article has loaded.
                if (article != null) {
                    Intent intent = new Intent(this, SubscribeDetailActivity.class);
                    intent.putExtra("key_subscribe_id", article.getSubscribeId());
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    /**
     * Builds a ResInfo with code 0 from the intent extras and feeds it straight to onInfoLoaded,
     * as if the presenter had returned it. No fetch happens. Because retObj is set, onInfoLoaded
     * never takes its openOriginal branch on this path.
     */
    private void loadFromIntent() {
        ResInfo resInfo = new ResInfo();
        resInfo.setRetCode(0);
        ResInfo.RetObjBean retObjBean = new ResInfo.RetObjBean(title, abstractContent, pubDate, whereFrom, url);
        retObjBean.setId(informationId);
        resInfo.setRetObj(retObjBean);
        onInfoLoaded(resInfo);
    }

    /**
     * Default load path. In paging mode selectCurrentPage loads the info, and the read count is
     * not added here. Like status always loads, and collection status loads only with a token.
     */
    private void loadArticle() {
        if (leftRightPaging) {
            selectCurrentPage();
        } else {
            itemPresenter.loadInfo(informationId);
            itemPresenter.addReadCount(informationId);
        }
        itemPresenter.loadLikeStatus(informationId);
        if (!TextUtils.isEmpty(token)) {
            itemPresenter.loadCollectionStatus(informationId, getStoredUserId());
        }
    }

    /**
     * Widget path. It makes the same requests as the non-paging branch of loadArticle, even when
     * paging is on.
     */
    private void loadArticleInfoOnly() {
        itemPresenter.loadInfo(informationId);
        itemPresenter.loadLikeStatus(informationId);
        itemPresenter.addReadCount(informationId);
        if (!TextUtils.isEmpty(token)) {
            itemPresenter.loadCollectionStatus(informationId, getStoredUserId());
        }
    }

    @Override
    protected void initView() {
        // Without extras every field stays null, and the later load calls receive a null id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString(EXTRA_URL);
            title = extras.getString(EXTRA_TITLE);
            informationId = extras.getString(EXTRA_INFORMATION_ID);
            listIds = extras.getStringArrayList(EXTRA_LIST_IDS);
            pubDate = extras.getString("pubDate", "");
            whereFrom = extras.getString("whereFrom", "");
            abstractContent = extras.getString("abstractContent", "");
            // Only the presence of these keys matters. Their values are never read.
            if (extras.containsKey("from"))
                fromFlag = true;
            if (extras.containsKey("fromWidget"))
                fromWidgetFlag = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_text;
    }

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    /**
     * Order matters: preferences are read before the pager or WebView is built, since both use
     * font size and night mode. startTime marks the start of the reading time that onPause adds
     * up.
     */
    @Override
    protected void initEvent() {
        initRecycler();
        loadPreferences();
        if (leftRightPaging) {
            initPager();
        } else {
            initWebView();
        }
        startTime = System.currentTimeMillis();
        initControls();
        initShare();
    }

    @Override
    protected void initData() {
        super.applyNightMode();
    }

    /**
     * Lazily creates the single handler. The WebView clients, onLikeToggled and cancelMessage all
     * reach it through here.
     */
    public ArticleHandler getArticleHandler() {
        if (null == handler) {
            handler = new ArticleHandler(this);
        }
        return handler;
    }

    /**
     * Registers for EventBus, then chooses the load path. "from" wins over "fromWidget" if both
     * are present, and anything else uses loadArticle. The related section is handled afterwards
     * on every path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (fromFlag) {
            loadFromIntent();
        } else if (fromWidgetFlag) {
            loadArticleInfoOnly();
        } else {
            loadArticle();
        }
        showRelevant();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no SettingEvent reaches views that are being torn down. Then it
        // destroys the main WebView and, in paging mode, every page WebView the adapter created.
        EventBus.getDefault().unregister(this);
        imageUrls.clear();
        destroyWebView(webView);
        if (leftRightPaging) {
            for (WebView wv : pagerAdapter.getWebViewList()) {
                destroyWebView(wv);
            }
        }
        webView = null;
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(SettingEvent settingEvent) {
        if (settingEvent.getType() == 0) {
            int fontSize = SpUtils.getInt(FullTextActivity.this, "key_font_size", 0);
            if (fontSize > 0) {
                webSettings.setTextZoom(fontSize);
                webSettings.setDefaultFontSize(fontSize);
            }
        } else if (settingEvent.getType() == 1) {
            int titleFontSize = SpUtils.getInt(FullTextActivity.this, "key_title_font_size", 0);
            if (titleFontSize > 0) {
                mRtaTvTitle.setTextSize(titleFontSize);
            }
            // 使标题置顶
            mNsv.scrollTo(0, 0);
        } else if (settingEvent.getType() == 2) {
            int lineFontSize = SpUtils.getInt(FullTextActivity.this, "key_line_font_size", 0);
            if (lineFontSize > 0) {
                this.lineFontSize = lineFontSize;
                // Injects a script that sets the body's line-height to twice the stored value in
                // pixels.
                webView.loadUrl("javascript:document.body.style.setProperty(\"line-height\", \"" + this.lineFontSize * 2 + "px\");");
            }
        } else if (settingEvent.getType() == 4) {
            // Defaults come from string resources parsed with Integer.valueOf. A non-numeric
            // resource would throw NumberFormatException here.
            webSettings.setTextZoom(Integer.valueOf(getResources().getString(R.string.str_font_size_default)));
            webSettings.setDefaultFontSize(Integer.valueOf(getResources().getString(R.string.str_font_size_default)));
            mRtaTvTitle.setTextSize(Integer.valueOf(getResources().getString(R.string.str_title_size_default)));
            webView.loadUrl("javascript:document.body.style.setProperty(\"line-height\", \"" + Integer.valueOf(getResources().getString(R.string.str_line_dis_default)) * 2 + "px\");");
        } else if (settingEvent.getType() == 3) {
            // 在日间与夜间模式之间切换
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Flips the app-wide default night mode away from the current configuration and
                // recreates this activity to apply it. ThemeEvent(1) is then posted for other
                // subscribers.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            recreate();
            EventBus.getDefault().post(new ThemeEvent(1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Work runs only when the activity is finishing, not on ordinary pauses. For example,
        // start 1000 ms and end 61000 ms add 60 to "s_e_t". The pending like refresh (code 1) and
        // the fallback matching the current mode (2 for night, 3 for day) are then cancelled.
        if (isFinishing()) {
            SpUtils.put(this, "key_next_num", articleIndex);
            endTime = System.currentTimeMillis();
            SpUtils.put(this, "s_e_t", SpUtils.getLong(this, "s_e_t", 0L) + (endTime - startTime) / 1000);
            SpUtils.put(this, "s_e_t_t", endTime);
            cancelMessage(1);
            if (nightMode) {
                cancelMessage(2);
            } else {
                cancelMessage(3);
            }
        }
    }

    /**
     * Splits a comma list, strips "%" and "'", and skips empty items and the literal "null". Each
     * remaining tag becomes a bold 12sp TextView in the word-wrap layout. For example,
     * "a,%b%,null," yields the tags a and b.
     */
    private void addTags(String tagStr) {
        String[] split = tagStr.split(",");
        for (String item : split) {
            item = item.replace("%", "").replace("'", "");
            if (!TextUtils.isEmpty(item) && !"null".equals(item)) {
                TextView textView = new TextView(this);
                textView.setText(item);
                textView.setTextColor(getResources().getColor(R.color.color_tv_theme_title));
                textView.setBackground(getResources().getDrawable(R.drawable.shape_guide_corner));
                textView.setTextSize(12);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRtaWwv.addView(textView);
            }
        }
    }

    private String formatTime(String pubTime) {
        String localTime = "";
        Date date = null;
        if (!TextUtils.isEmpty(pubTime)) {
            try {
                // The time zone is set on the shared DateFormats.dateFormat, so it stays in effect
                // for every other user of that formatter. Empty input or a parse failure returns
                // "".
                DateFormats.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                date = DateFormats.dateFormat.parse(pubTime);
                localTime = TimeUtils.format(FullTextActivity.this, date, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return localTime;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onFailure(Throwable e) {
        // Re-enables the like controls so a failed toggle does not leave them disabled.
        ErrorHandler.handleError(e);
        mRtaIvPraise.setEnabled(true);
        mFcaTvSingleCount.setEnabled(true);
    }

    @Override
    public void setPresenter(ItemContract.ItemPresenter presenter) {
        // A null presenter throws NullPointerException here.
        itemPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onRelatedLoaded(ResInformation resInformation) {
        // Acts only on code 0 with at least one row: tags are rebuilt, rows appended, and the
        // adapter created on the first result and notified on later ones. An empty row list
        // changes nothing. A non-zero code other than 10013 shows the server message, and 10013 is
        // ignored silently.
        if (0 == resInformation.getRetCode()) {
            if (resInformation.getRetObj().getRows() != null && resInformation.getRetObj().getRows().size() > 0) {
                String tags = resInformation.getKeyWord();
                mRtaWwv.removeAllViews();
                if (!TextUtils.isEmpty(tags))
                    addTags(tags);
                rows.addAll(resInformation.getRetObj().getRows());
                if (null == listAdapter) {
                    listAdapter = new NewsListAdapter(this, rows);
                    listAdapter.setClickListener(data -> {
                        // Saves a read record once per id and notifies the adapter so the list
                        // shows the new record. It then opens the link in a custom tab, or opens a
                        // new FullTextActivity with the row's fields and the ids of all related
                        // rows, which that screen can then page through.
                        if (readRecordEnabled) {
                            //插入阅读记录本地数据库
                            List<LocalRecord> list = ReadRecords.query(LocalRecord.class, "id", new String[]{data.getId()});
                            if (list == null || list.size() <= 0) {
                                ReadRecords.save(new LocalRecord(data.getId(), data.getTitle()));
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        useCustomTab = SpUtils.getBoolean(this, "key_chrome_custom_tab", false);
                        if (useCustomTab) {
                            new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(data.getLink()));
                        } else {
                            Intent intent = new Intent(FullTextActivity.this, FullTextActivity.class);
                            intent.putExtra(EXTRA_TITLE, data.getTitle());
                            intent.putExtra(EXTRA_URL, data.getLink());
                            intent.putExtra(EXTRA_INFORMATION_ID, data.getId());
                            intent.putExtra("pubDate", data.getPubTime());
                            intent.putExtra("whereFrom", data.getWhereFrom());
                            intent.putExtra("abstractContent", data.getAbstractContent());
                            intent.putExtra("clickGood", data.getClickGood());
                            intent.putExtra("clickNotGood", data.getClickNotGood());
                            intent.putExtra("id", data.getId());
                            intent.putExtra("subscribeImg", data.getSubscribeImg());
                            intent.putExtra("count", data.getCount());
                            intent.putStringArrayListExtra(EXTRA_LIST_IDS, StringUtils.resInformationIds(rows));
                            startActivity(intent);
                        }
                    });
                    mRtaRecyclerView.setAdapter(listAdapter);
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } else if (10013 != resInformation.getRetCode()) {
            ToastUtils.showToast(resInformation.getRetMsg());
        }
    }

    public void setControlsVisible(boolean visible) {
        // Acts only on a real change of state. Showing plays the "down" animation and hiding plays
        // "up", so repeated calls in the same direction do nothing.
        if (visible && fullscreenContentControls.getVisibility() == View.GONE) {
            fullscreenContentControls.setVisibility(View.VISIBLE);
            Animation down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
            fullscreenContentControls.setAnimation(down);
        } else if (!visible && fullscreenContentControls.getVisibility() == View.VISIBLE) {
            fullscreenContentControls.setVisibility(View.GONE);
            Animation up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
            fullscreenContentControls.setAnimation(up);
        }
    }

    @Override
    public void onLikeToggled(ResBase resBase) {
        // On success it posts message 1 carrying the id. 500 ms later the handler reloads like
        // status and posts MessageEvent(0). Either way the like controls are re-enabled.
        if (0 == resBase.getRetCode()) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = article == null ? informationId : article.getId();
            getArticleHandler().sendMessageDelayed(msg, 500);
        } else {
            ToastUtils.showToast(resBase.getRetMsg());
        }
        mRtaIvPraise.setEnabled(true);
        mFcaTvSingleCount.setEnabled(true);
    }

    @Override
    public void onInfoLoaded(ResInfo resInfo) {
        String formatContent;
        String content;
        // A null retObj opens OriginalActivity and finishes this activity.
        if (resInfo.getRetObj() == null) {
            openOriginal();
        } else {
            article = resInfo.getRetObj();
            title = article.getTitle();
            url = article.getLink();
            content = article.getAbstractContent();
            mRtaTvDate.setText(formatTime(article.getPubTime()));
            mRtaTvTitle.setText(title);
            mRtaTvWhereFrom.setText(article.getWhereFrom());
            mRtaTvReadCount.setText(Integer.toString(article.getCount()));
            try {
                // In paging mode webView and webSettings are switched to the current page's, so
                // later applyTextColor calls and setting events act on the visible page.
                if (leftRightPaging) {
                    webView = pagerAdapter.getWebViewList().get(mAcfLlAddWp.getCurrentItem());
                    webSettings = pagerAdapter.getSettingsList().get(mAcfLlAddWp.getCurrentItem());
                }
                if (webView != null) {
                    // HTML is formatted with the mode's text color and a 17dp size. If formatting
                    // or loading throws, the raw content is loaded instead.
                    formatContent = StringUtils.formatHtmlContent(content, nightMode ? nightTextColor : dayTextColor, DensityUtils.dpToPx(this, 17), nightMode);
                    webView.loadDataWithBaseURL(null, formatContent, "text/html", "utf-8", null);
                }
            } catch (Exception e) {
                if (webView != null)
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                e.printStackTrace();
            }
            if (imageUrls.size() > 0) {
                imageUrls.clear();
            }
            // Image URLs are taken from the raw content, not the formatted HTML. The shared list
            // is refilled in place for the bridges.
            imageUrls.addAll(StringUtils.extractImageUrls(content));
            // A read record is saved through the presenter when either offline mode or read
            // records is on.
            if (offlineMode || readRecordEnabled) {
                itemPresenter.saveReadRecord(article);
            }
        }
    }

    public void applyTextColor(String textColor) {
        // Reached from the page-finished callback or from the ten-second fallback. A GONE progress
        // bar means the work is already done. Otherwise it unblocks network images, which were
        // blocked at page start, injects the color and line-spacing script, and shows the content.
        if (mAcfPb.getVisibility() == View.GONE) {
            return;
        }
        webSettings.setBlockNetworkImage(false);
        String func = StringUtils.buildInjectedScript(textColor, lineFontSize);
        // With no WebView it returns before hiding the progress bar, so a later call can still
        // run.
        if (webView == null) {
            return;
        }
        webView.loadUrl(func);
        mAcfPb.setVisibility(View.GONE);
        mNsv.setVisibility(View.VISIBLE);
        // When scrolling stops, the bar is shown after an upward scroll and hidden after a
        // downward one, unless "key_show_fix_navi" keeps it fixed. The direction then resets to 0,
        // so a stop without movement changes nothing.
        mNsv.setStopListener(() -> {
            if (!SpUtils.getBoolean(this, "key_show_fix_navi", false)) {
                if (scrollDirection == 1) {
                    setControlsVisible(true);
                } else if (scrollDirection == 2) {
                    setControlsVisible(false);
                }
                scrollDirection = 0;
            }
        });
        mNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY) {
                scrollDirection = 2;
            } else if (scrollY < oldScrollY) {
                scrollDirection = 1;
            }
        });
    }

    /**
     * Removes pending handler messages with the given code, such as the like refresh or the colour
     * fallback.
     */
    private void cancelMessage(int code) {
        if (getArticleHandler().hasMessages(code)) {
            getArticleHandler().removeMessages(code);
        }
    }

    @Override
    public void onUserLikeLoaded(ResSingleUserLike resSingleUserLike) {
        // Only the first element is read, so a code-0 response must hold at least one. Status and
        // count are updated only for a non-empty status. "1" tints the icon with the title color,
        // while "0" or any other value uses the content color.
        if (0 == resSingleUserLike.getRetCode()) {
            ResSingleUserLike.RetObjBean retObjBean = resSingleUserLike.getRetObj().get(0);
            if (!TextUtils.isEmpty(retObjBean.getStatus())) {
                praiseStatus = retObjBean.getStatus();
                mFcaTvSingleCount.setText("" + retObjBean.getSingleCount());
            }
            if ("0".equals(retObjBean.getStatus())) {
                mRtaIvPraise.setColorFilter(getResources().getColor(R.color.color_tv_content));
            } else if ("1".equals(retObjBean.getStatus())) {
                mRtaIvPraise.setColorFilter(getResources().getColor(R.color.color_tv_title));
            } else {
                mRtaIvPraise.setColorFilter(getResources().getColor(R.color.color_tv_content));
            }
        }
    }

    @Override
    public void onCollectionAdded(ResShareCollection resShareCollection) {
        // Shows the server message either way. On success it asks for collection status again so
        // the icon tint follows the new state.
        if (0 == resShareCollection.getRetCode()) {
            ToastUtils.showToast(resShareCollection.getRetMsg());
            itemPresenter.loadCollectionStatus(article == null ? informationId : article.getId(), getStoredUserId());
        } else {
            ToastUtils.showToast(resShareCollection.getRetMsg());
        }
    }

    @Override
    public void onCollectionLoaded(ResCollectionBean resCollectionBean) {
        // collectionBean is replaced before the code is checked, so a failed response also
        // overwrites it. A set delete flag or a non-zero code gives a transparent tint, and a
        // present collection gives the title color.
        collectionBean = resCollectionBean.getRetObj();
        if (0 == resCollectionBean.getRetCode()) {
            if (resCollectionBean.getRetObj().isDeleteFlag()) {
                mIvCollect.setColorFilter(getResources().getColor(R.color.trans));
            } else {
                mIvCollect.setColorFilter(getResources().getColor(R.color.color_tv_title));
            }
        } else {
            mIvCollect.setColorFilter(getResources().getColor(R.color.trans));
        }
    }

    @Override
    public void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Detaches the WebView from its parent first, then stops, pauses, turns off JavaScript, clears
     * cache and history, and destroys it. If any step throws, children are still removed and
     * destroy is still called.
     */
    private void destroyWebView(WebView webView) {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.onPause();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }

    /**
     * Shows share results as toasts. It holds the activity only weakly, so it does not keep a
     * finished activity in memory.
     */
    private static class ShareResultListener implements UMShareListener {

        private WeakReference<FullTextActivity> activityRef;

        private ShareResultListener(FullTextActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform named WEIXIN_FAVORITE gets a favorite message. Every platform in the
            // list below gets no success toast at all.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activityRef.get(), platform + activityRef.get().getResources().getString(R.string.str_favorite_success), Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(activityRef.get(), platform + activityRef.get().getResources().getString(R.string.str_share_success), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same excluded platforms get no failure toast. For the others, the throwable's
            // message is also logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activityRef.get(), platform + activityRef.get().getResources().getString(R.string.str_share_fail), Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported for every platform, with no exclusions.
            Toast.makeText(activityRef.get(), platform + activityRef.get().getResources().getString(R.string.str_share_cancel), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds every page in the constructor: one WebView wrapped in a screen-width LinearLayout per
     * id, each also registered with the pager through addPage. instantiateItem and destroyItem
     * only attach and detach these prebuilt layouts, so a page keeps its loaded content across
     * swipes. The three lists stay index-aligned with articleIds.
     */
    private static class ArticlePagerAdapter extends PagerAdapter {
        private WeakReference<FullTextActivity> activityRef;
        private FullTextActivity activity;
        private WebView webView;
        private WebSettings webSettings;
        private List<WebView> webViews = new ArrayList<>();
        private List<WebSettings> webSettingsList = new ArrayList<>();
        private List<String> articleIds;
        private List<LinearLayout> pageLayouts = new ArrayList<>();

        public ArticlePagerAdapter(FullTextActivity activity, List<String> articleIds) {
            activityRef = new WeakReference<>(activity);
            // The activity is read from the weak reference straight away and kept as a plain field
            // for all later use.
            this.activity = activityRef.get();
            this.articleIds = articleIds;
            int size = this.articleIds.size();
            for (int i = 0; i < size; i++) {
                // createWebView writes into the webView and webSettings fields, which the loop
                // stores right away. Afterwards those fields hold the last page's WebView and
                // settings.
                createWebView();
                LinearLayout pageLayout = new LinearLayout(this.activity);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(this.activity), LinearLayout.LayoutParams.WRAP_CONTENT);
                pageLayout.setLayoutParams(linearParams);
                this.activity.mAcfLlAddWp.addPage(webView, i);
                pageLayout.addView(webView);
                webViews.add(webView);
                webSettingsList.add(webSettings);
                pageLayouts.add(pageLayout);
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void createWebView() {
            webView = new WebView(activity);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMinimumFontSize(14);
            if (activity.fontSize > 0) {
                webSettings.setTextZoom(activity.fontSize);
                webSettings.setDefaultFontSize(activity.fontSize);
            } else {
                webSettings.setDefaultFontSize(DensityUtils.dpToPx(activity, 17));
            }
            if (activity.titleFontSize > 0) {
                activity.mRtaTvTitle.setTextSize(activity.titleFontSize);
            }

            webView.addJavascriptInterface(new JsImageBridge(activity, activity.imageUrls), "imageListener");
            if (activity.nightMode) {
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setBackground(activity.getResources().getDrawable(R.color.trans));
                Drawable background = webView.getBackground();
                if (background != null)
                    background.setAlpha(0);
                webView.setWebViewClient(new PageWebViewClient(activity, 2, COLOR_NIGHT_TEXT));
            } else {
                webView.setWebViewClient(new PageWebViewClient(activity, 3, COLOR_DAY_TEXT));
            }
        }

        public List<WebSettings> getSettingsList() {
            return webSettingsList;
        }

        public List<WebView> getWebViewList() {
            return webViews;
        }

        /**
         * Pager version of the activity's applyTextColor, using the same progress-bar guard. It
         * picks the current page's WebView, points activity.webView at it so other code acts on
         * that page, and injects the script there.
         */
        private void applyTextColor(String textColor) {
            if (activity.mAcfPb.getVisibility() == View.GONE) {
                return;
            }
            webSettings.setBlockNetworkImage(false);
            int position = activity.mAcfLlAddWp.getCurrentItem();
            webView = activity.pagerAdapter.getWebViewList().get(position);
            activity.webView = webView;
            activity.webView.loadUrl(StringUtils.buildInjectedScript(textColor, activity.lineFontSize));
            activity.mAcfPb.setVisibility(View.GONE);
            activity.mNsv.setVisibility(View.VISIBLE);
            activity.mNsv.setStopListener(() -> {
                if (!SpUtils.getBoolean(activity, "key_show_fix_navi", false)) {
                    if (activity.scrollDirection == 1) {
                        activity.setControlsVisible(true);
                    } else if (activity.scrollDirection == 2) {
                        activity.setControlsVisible(false);
                    }
                    activity.scrollDirection = 0;
                }
            });
            activity.mNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > oldScrollY) {
                    activity.scrollDirection = 2;
                } else if (scrollY < oldScrollY) {
                    activity.scrollDirection = 1;
                }
            });
        }

        @Override
        public int getCount() {
            return articleIds.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the layout. The WebView inside is kept for when the page comes back.
            container.removeView(pageLayouts.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the layouts themselves, so instantiateItem returns the view and identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(pageLayouts.get(position));
            return pageLayouts.get(position);
        }

        /**
         * Same behaviour as ArticleWebViewClient, but for pager pages. isActivityGone refreshes
         * the activity field from the weak reference on each callback and stops the work once the
         * activity is collected.
         */
        private static class PageWebViewClient extends WebViewClient {
            FullTextActivity activity;
            WeakReference<FullTextActivity> activityRef;
            int code;
            String textColor;

            public PageWebViewClient(FullTextActivity activity, int code, String textColor) {
                activityRef = new WeakReference<>(activity);
                this.code = code;
                this.textColor = textColor;
            }

            private boolean isActivityGone() {
                activity = activityRef.get();
                if (activity == null)
                    return true;
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActivityGone())
                    return;
                // Cancels this client's fallback message before applying the color directly, so
                // the handler does not repeat the work.
                activity.getArticleHandler().removeMessages(code);
                activity.applyTextColor(textColor);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isActivityGone())
                    return;
                // Blocks network images and shows the progress bar while loading. It then posts
                // this client's code for 10000 ms later, so the color is applied even if the page
                // never reports finishing.
                activity.webSettings.setBlockNetworkImage(true);
                activity.mAcfPb.setVisibility(View.VISIBLE);
                activity.getArticleHandler().sendEmptyMessageDelayed(code, 10000);
            }
        }
    }

    /**
     * WebView client for the single-WebView mode. Page start blocks images, shows progress and
     * posts a ten-second fallback; page finish cancels that message and applies the text color. It
     * holds the activity only weakly.
     */
    private static class ArticleWebViewClient extends WebViewClient {
        FullTextActivity activity;
        WeakReference<FullTextActivity> activityRef;
        int code;
        String textColor;

        public ArticleWebViewClient(FullTextActivity activity, int code, String textColor) {
            activityRef = new WeakReference<>(activity);
            this.code = code;
            this.textColor = textColor;
        }

        private boolean isActivityGone() {
            activity = activityRef.get();
            if (activity == null)
                return true;
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isActivityGone())
                return;
            activity.getArticleHandler().removeMessages(code);
            activity.applyTextColor(textColor);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isActivityGone())
                return;
            activity.webSettings.setBlockNetworkImage(true);
            activity.mAcfPb.setVisibility(View.VISIBLE);
            activity.getArticleHandler().sendEmptyMessageDelayed(code, 10000);
        }
    }

    /**
     * Runs delayed work for the activity through a weak reference. Code 1 reloads like status for
     * the id in obj and posts MessageEvent(0). Codes 2 and 3 apply the night or day color through
     * the pager adapter in paging mode, otherwise through the activity.
     */
    private static class ArticleHandler extends Handler {
        private final WeakReference<FullTextActivity> activityRef;

        public ArticleHandler(FullTextActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String informationId = (String) msg.obj;
                    activityRef.get().itemPresenter.loadLikeStatus(informationId);
                    EventBus.getDefault().post(new MessageEvent(0));
                    break;
                case 2:
                    if (activityRef.get().leftRightPaging) {
                        activityRef.get().pagerAdapter.applyTextColor(COLOR_NIGHT_TEXT);
                    } else {
                        activityRef.get().applyTextColor(COLOR_NIGHT_TEXT);
                    }
                    break;
                case 3:
                    if (activityRef.get().leftRightPaging) {
                        activityRef.get().pagerAdapter.applyTextColor(COLOR_DAY_TEXT);
                    } else {
                        activityRef.get().applyTextColor(COLOR_DAY_TEXT);
                    }
                    break;
            }
        }
    }
}
