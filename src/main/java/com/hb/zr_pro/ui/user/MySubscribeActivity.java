/*
 * Shows the user's subscriptions page by page in a swipe-to-refresh list and acts on one picked
 * row. page, isLastPage and loading are shared by reloadFirstPage, loadNextPage, the scroll
 * listener and the presenter callbacks. A request sets loading, and showFindMore or showError
 * clear it and stop the spinner. Each request goes to the local or the remote list, depending on
 * the offline setting read at call time. A row tap stores selectedBean, and the popup menu, QR
 * dialog and delete dialog all act on that stored row. showResult reloads from page one.
 */
package com.hb.zr_pro.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.common.base.Preconditions;

import app.image.EncodeUtils;
import app.image.DensityUtils;
import app.image.QrCodeUtils;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.google.zxing.WriterException;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.main.entity.SubscribeAdapter;
import com.hb.zr_pro.ui.main.view.CompatPopupWindow;
import com.hb.zr_pro.ui.subscribe.UpdateSubscribeActivity;
import com.hb.zr_pro.ui.user.contract.FindMoreContract;
import com.hb.zr_pro.ui.user.presenter.FindMorePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the user's subscriptions, with share-as-QR-code, edit, delete and move-to-top
 * actions from a popup menu.
 */
public class MySubscribeActivity extends BaseActivity<FindMoreContract.View, FindMorePresenter> implements FindMoreContract.View {

    /**
     * Leads the QR payload built in showQrcodeDialog, ahead of the id, name, image and description
     * fields.
     */
    public static final String SOURCE_PREFIX = "press_rss_source|";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sub_recycler_view)
    RecyclerView mSubRecyclerView;
    @BindView(R.id.sub_swipe_layout)
    SwipeRefreshLayout mSubSwipeLayout;

    private SubscribeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number of the last request, starting at 1. reloadFirstPage resets it, loadNextPage
     * raises it before asking, and showError steps it back after a failed later page.
     */
    private int page = 1;
    /**
     * Set by showFindMore once no more rows are expected; blocks loadNextPage until
     * reloadFirstPage clears it.
     */
    private boolean isLastPage = false;
    /**
     * Set while a refresh or a page is loading so scrolling does not start a second page load.
     */
    private boolean loading = false;
    /**
     * Rows gathered across pages; showFindMore clears it on page 1. It is passed to the adapter
     * constructor, and the adapter is notified after each change.
     */
    private List<ResFindMore.RetObjBean.RowsBean> subscribeList = new ArrayList<>();
    /**
     * Read from preferences on every call, so a changed setting applies to the next request, the
     * next delete and the next end-of-list check.
     */
    private boolean isOfflineMode() {
        return SpUtils.getBoolean(MySubscribeActivity.this, "key_show_offline_mode", false);
    }

    private FindMoreContract.Presenter presenter;
    private CompatPopupWindow subPopupWindow;
    private TextView updateTextView;
    /**
     * Row tapped last; the menu actions and the delete confirm read it when clicked.
     */
    private ResFindMore.RetObjBean.RowsBean selectedBean;
    /**
     * Read once in initEvent; it picks the popup background only when the popup is first built.
     */
    private boolean nightMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_subscribe;
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mSubRecyclerView.setLayoutManager(layoutManager);
        mSubRecyclerView.setHasFixedSize(true);
        // Lets the refresh spinner travel to 24dp, converted to pixels for the display density.
        mSubSwipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mSubSwipeLayout.setOnRefreshListener(() -> reloadFirstPage());
        mSubRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll event and read once scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Until the first non-empty page has created the adapter there is nothing to
                // extend, so the flag and spinner are reset and no load starts.
                if (adapter == null) {
                    loading = false;
                    mSubSwipeLayout.setRefreshing(false);
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads once the last visible row is within two of the end. E.g. with 20
                    // items, stopping at position 18 gives 18 + 2 = 20 >= 20 and loads, while
                    // position 17 gives 19 and waits.
                    if (lastVisiblePosition + 2 >= adapter.getItemCount()) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        nightMode = SpUtils.getBoolean(MySubscribeActivity.this, "sys_night_mode", false);
        // Both dialogs are built once here and reused; showQrcodeDialog and showDeleteDialog rely
        // on these fields being set.
        initQrcodeDialog();
        initDeleteDialog();
    }

    @Override
    protected void loadNextPage() {
        // Nothing is asked past the last page, and only one request runs at a time.
        if (!isLastPage && !loading) {
            mSubSwipeLayout.setRefreshing(true);
            // Set before the request: the offline list answers within the call.
            loading = true;
            // Raised before the request so the callback sees the page it asked for; showError
            // lowers it again if this load fails.
            page++;
            if (isOfflineMode()) {
                presenter.loadLocalList(page);
            } else {
                presenter.loadList(page);
            }
        }
    }

    @Override
    protected void reloadFirstPage() {
        // The old rows stay on screen until the answer, because showFindMore clears the list only
        // when it sees page 1.
        page = 1;
        // Marks a request as pending so a scroll during the reload does not also ask for page 2.
        loading = true;
        // Cleared so paging can resume after the list had reached its end.
        isLastPage = false;
        mSubSwipeLayout.setRefreshing(true);
        if (isOfflineMode()) {
            presenter.loadLocalList(page);
        } else {
            presenter.loadList(page);
        }
    }

    @Override
    protected void initData() {

        // The toolbar title is blanked and the text goes in mTvTitle, which closes the screen when
        // tapped, like the navigation icon.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener(v -> finish());
            mTvTitle.setText(getResources().getString(R.string.subscribe_title));
        }

        super.applyNightMode();
    }

    private TextView qrcodeTitle;
    private ImageView qrcodeImage;
    private View qrcodeView;
    private Dialog qrcodeDialog;

    /**
     * Builds the share dialog and inflates its view once. The view is attached to the window only
     * in showQrcodeDialog, after show(). Dismissing restores the window alpha that was dimmed on
     * show.
     */
    void initQrcodeDialog() {
        AlertDialog.Builder qrcodeDialogBuilder = new AlertDialog.Builder(MySubscribeActivity.this);
        qrcodeView = LayoutInflater.from(MySubscribeActivity.this).inflate(R.layout.pop_create_qrcode, null);
        qrcodeDialog = qrcodeDialogBuilder.create();
        qrcodeDialog.setOnDismissListener(dialog -> setWindowAlpha(1.0f));
        qrcodeImage = qrcodeView.findViewById(R.id.iv_qrcode);
        qrcodeTitle = qrcodeView.findViewById(R.id.tv_title);
    }

    View deleteView;
    Dialog deleteDialog;
    View sureButton;

    /**
     * Built the same way as the QR dialog. Cancel only dismisses; the confirm handler is set in
     * showDeleteDialog.
     */
    private void initDeleteDialog() {
        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(MySubscribeActivity.this);
        deleteView = LayoutInflater.from(MySubscribeActivity.this).inflate(R.layout.pop_del_subscription, null);
        deleteDialog = deleteDialogBuilder.create();
        deleteDialog.setOnDismissListener(dialog -> setWindowAlpha(1.0f));
        sureButton = deleteView.findViewById(R.id.pds_btn_sure);
        deleteView.findViewById(R.id.pds_btn_cancel).setOnClickListener(v -> deleteDialog.dismiss());
    }

    private void showDeleteDialog() {
        // Bound again on every show, so confirm deletes the row selected at that moment under the
        // offline setting read at press time.
        sureButton.setOnClickListener(v -> {
            deleteDialog.dismiss();
            presenter.deleteSubscription(selectedBean, isOfflineMode());
        });
        // Works as a toggle: a call while the dialog is showing closes it instead.
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        } else {
            deleteDialog.show();
            // The window is set up after show(), so the inflated view replaces the dialog's own
            // content. Width is 8/10 of the screen, e.g. 1080 px gives 864 px.
            Window window = deleteDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(deleteView);
            window.setWindowAnimations(R.style.PopupAnimation);
            window.setLayout(DensityUtils.getScreenWidth(MySubscribeActivity.this) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            deleteDialog.getWindow().setGravity(Gravity.CENTER);
            // Dims the activity window while the dialog is up; the dismiss listener sets it back
            // to 1.0.
            setWindowAlpha(0.8f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is asked for as the screen is created; the answer comes back through
        // showFindMore or showError.
        reloadFirstPage();
    }

    @Override
    protected FindMorePresenter createPresenter() {
        return new FindMorePresenter(MySubscribeActivity.this);
    }

    /**
     * The menu is built on first use and reused after that. Its four actions read selectedBean
     * when clicked, so they always act on the row tapped last.
     */
    public void showSubPopupWindow(View view) {
        if (subPopupWindow == null) {
            //设置contentView
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
            subPopupWindow = new CompatPopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            subPopupWindow.setBackgroundDrawable(new ColorDrawable());
            subPopupWindow.setOutsideTouchable(true);
            LinearLayout llBg = contentView.findViewById(R.id.pm_ll_bg);
            TextView shareTextView = contentView.findViewById(R.id.pm_tv_share);
            updateTextView = contentView.findViewById(R.id.pm_tv_update);
            TextView deleteTextView = contentView.findViewById(R.id.pm_tv_del);
            TextView topTextView = contentView.findViewById(R.id.pm_tv_top);

            // setBackground can replace the view's padding with the drawable's own, so the layout
            // padding is saved first and put back afterwards.
            if (nightMode) {
                int bottom = llBg.getPaddingBottom();
                int top = llBg.getPaddingTop();
                int right = llBg.getPaddingRight();
                int left = llBg.getPaddingLeft();
                llBg.setBackground(getResources().getDrawable(R.drawable.shadow_night));
                llBg.setPadding(left,top,right,bottom);
            }else {
                int bottom = llBg.getPaddingBottom();
                int top = llBg.getPaddingTop();
                int right = llBg.getPaddingRight();
                int left = llBg.getPaddingLeft();
                llBg.setBackground(getResources().getDrawable(R.drawable.shadow_day));
                llBg.setPadding(left,top,right,bottom);
            }

            shareTextView.setOnClickListener(v -> {
                subPopupWindow.dismiss();
                showQrcodeDialog(selectedBean);
            });

            updateTextView.setOnClickListener(v -> {
                Intent intent = new Intent(MySubscribeActivity.this, UpdateSubscribeActivity.class);
                // The row travels as an Intent extra, so its type must be Serializable or
                // Parcelable.
                intent.putExtra("key_bean", selectedBean);
                startActivity(intent);
                subPopupWindow.dismiss();
            });

            deleteTextView.setOnClickListener(v -> {
                subPopupWindow.dismiss();
                showDeleteDialog();
            });

            topTextView.setOnClickListener(v -> {
                subPopupWindow.dismiss();
                presenter.moveToTop(selectedBean.getId());
            });
        }
        subPopupWindow.setOffset(DensityUtils.dpToPx(MySubscribeActivity.this, 200));
        subPopupWindow.showAsDropDown(view, 0, 0, Gravity.TOP | Gravity.END);
    }

    @Override
    public void showFindMore(ResFindMore bean) {
        // Page 1 clears the list before the result code is checked, so a failed first page leaves
        // the list empty.
        if (subscribeList != null) {
            if (page == 1) {
                subscribeList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
        if (bean.getRetCode() == 0) {
            // Missing or empty rows add nothing and create no adapter, but the end-of-list check
            // below still runs.
            if (bean.getRetObj().getRows() != null && bean.getRetObj().getRows().size() > 0) {
                subscribeList.addAll(bean.getRetObj().getRows());
                // The adapter is created with the first non-empty page, along with the row click
                // that stores the row and opens the menu.
                if (adapter == null) {
                    adapter = new SubscribeAdapter(subscribeList);
                    mSubRecyclerView.setAdapter(adapter);
                    adapter.setClickListener((v, clickedBean) -> {
                        selectedBean = clickedBean;
                        showSubPopupWindow(v);
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // Offline, paging ends when the reported total is below 20. Online, it ends once the
            // gathered rows reach the total: with total 45 and pages of 20, the count goes 20, 40,
            // 45, and 45 >= 45 stops it.
            if (isOfflineMode()) {
                if (bean.getRetObj().getTotal() < 20) {
                    isLastPage = true;
                }
            } else {
                if (subscribeList.size() >= bean.getRetObj().getTotal()) {
                    isLastPage = true;
                }
            }
        } else {
            ToastUtils.showToast(bean.getRetMsg());
        }
        // Cleared on success and on an error code alike, so the next scroll or refresh can load
        // again.
        loading = false;
        mSubSwipeLayout.setRefreshing(false);
    }

    /**
     * Sets the whole activity window's alpha; 1.0 is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void showQrcodeDialog(ResFindMore.RetObjBean.RowsBean bean) {
        // Same toggle and window setup as the delete dialog, but dimmed further to 0.4.
        if (qrcodeDialog.isShowing()) {
            qrcodeDialog.dismiss();
        } else {
            qrcodeDialog.show();
            Window window = qrcodeDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(qrcodeView);
            window.setWindowAnimations(R.style.PopupAnimation);
            window.setLayout(DensityUtils.getScreenWidth(MySubscribeActivity.this) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            qrcodeDialog.getWindow().setGravity(Gravity.CENTER);
            setWindowAlpha(0.4f);

            String desc;

            // The description is the abstract cut to its first 15 chars, or the name if the
            // abstract is empty; e.g. a 40-char abstract gives its first 15 chars.
            if (TextUtils.isEmpty(bean.getAbstractContent())) {
                desc = bean.getName();
            } else if (bean.getAbstractContent().length() > 15) {
                desc = bean.getAbstractContent().substring(0, 15);
            } else {
                desc = bean.getAbstractContent();
            }
            Bitmap logoBitmap = BitmapFactory.decodeResource(super.getResources(), R.mipmap.ic_launcher);//二维码中间logo图片
            // Fields go in the order id, name, image, description, joined by "@,@" after
            // SOURCE_PREFIX. The whole string then passes through EncodeUtils before QR encoding.
            String payload = SOURCE_PREFIX + bean.getId() + "@,@" + bean.getName() + "@,@" + bean.getImg() + "@,@" + desc;
            String qrString = EncodeUtils.encode(payload);
            try {
                qrcodeTitle.setText(bean.getName());
                qrcodeImage.setImageBitmap(QrCodeUtils.createQrCode(MySubscribeActivity.this, qrString, logoBitmap));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // The logo is decoded afresh on each show and recycled after the QR attempt, whether
            // it succeeded or failed.
            logoBitmap.recycle();
        }
    }

    @Override
    public void showResult(ResBase bean) {
        // Reloads the list from page 1, then shows the server's message.
        this.reloadFirstPage();
        ToastUtils.showToast(bean.getRetMsg());
    }

    @Override
    public void setPresenter(FindMoreContract.Presenter presenter) {
        // A null presenter throws NullPointerException here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        // A failed next page is asked for again on the next scroll.
        if (loading && page > 1) page--;
        // Clears the flag and spinner the same way showFindMore does, so loading can start again.
        loading = false;
        mSubSwipeLayout.setRefreshing(false);
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }
}
