/*
 * Shows the articles of one feed in offline mode. The intent's extras pick the feed, sync asks the
 * presenter to parse it, and the outcome arrives through showInformations, showEmpty or
 * showFailure, each of which posts its view changes to the main thread. The informations list is
 * shared with the InformationAdapter, so it is only changed inside those main-thread blocks,
 * followed by notifyDataSetChanged. A tap goes through openInformation, which may store a read
 * record and then opens the article in a custom tab or in FullTextActivity.
 */
package com.hb.zr_pro.ui.subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import app.image.ToastUtils;

import com.google.common.base.Preconditions;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.main.entity.InformationAdapter;
import com.hb.zr_pro.ui.subscribe.contract.InformationContract;
import com.hb.zr_pro.ui.subscribe.presenter.InformationSyncPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线模式下的订阅源文章列表: 文章由本地解析 (InformationSyncPresenter), 无数据和加载失败时显示对应视图,
 * 失败可重试, 下拉重新同步。
 */
public class OfflineListActivity extends BaseActivity<InformationContract.View, InformationSyncPresenter> implements InformationContract.View {

    /**
     * Extra keys read in initView. A missing key gives an empty string or false, but an intent
     * with no extras at all leaves link, name, subscribeId and img null.
     */
    public static final String KEY_LINK = "key_link";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_SUBSCRIBE_ID = "key_subscribe_id";
    public static final String KEY_IS_TAG = "key_is_tag";
    public static final String KEY_IMG = "key_img";

    @BindView(R.id.tv_title)
    TextView mSysTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mSysToolbar;
    @BindView(R.id.oal_ll)
    LinearLayout mOalLl;
    @BindView(R.id.llf_btn_re_try)
    Button mLlfBtnReTry;
    @BindView(R.id.oal_recycler_view)
    RecyclerView mOalRecyclerView;
    @BindView(R.id.oal_swipe_layout)
    SwipeRefreshLayout mOalSwipeLayout;
    @BindView(R.id.llRootView)
    LinearLayout mLlRootView;
    @BindView(R.id.include_no_data)
    LinearLayout include_no_data;
    @BindView(R.id.include_load_fail)
    LinearLayout include_load_fail;

    private String link;
    private String name;
    private String subscribeId;
    private boolean isTag;
    private String img;

    /**
     * Set only through setPresenter. sync uses it without a check, so the presenter must be
     * registered before the first sync in initEvent.
     */
    private InformationContract.Presenter syncPresenter;
    private InformationAdapter adapter;
    private List<ResInformation.RetObjBean.RowsBean> informations = new ArrayList<>();
    /**
     * Captured once in initView and passed to the adapter. It also decides whether openInformation
     * stores a read record, so a change to the setting only applies when the screen is created
     * again.
     */
    private boolean recordRead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_list;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            link = extras.getString(KEY_LINK, "");
            name = extras.getString(KEY_NAME, "");
            subscribeId = extras.getString(KEY_SUBSCRIBE_ID, "");
            isTag = extras.getBoolean(KEY_IS_TAG, false);
            img = extras.getString(KEY_IMG, "");
        }
        recordRead = SpUtils.getBoolean(this, "key_is_read", true);
        boolean hideImages = SpUtils.getBoolean(this, "isLoadImage", false);
        // The stored font value is scaled as value / 10 + 10, as in the other article lists.
        float fontSize = SpUtils.getInt(this, "key_list_line_font_size", 40) / 10.0f + 10;
        mOalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With the default font setting of 40, the fontSize passed here is 40 / 10.0 + 10 = 14.0.
        adapter = new InformationAdapter(informations, hideImages, recordRead, fontSize,
                getResources().getColor(R.color.color_data_title), getResources().getColor(R.color.color_data_content));
        mOalRecyclerView.setAdapter(adapter);
        // The adapter reports a position, and openInformation uses it directly as an index into
        // informations.
        adapter.setClickListener(position -> openInformation(position));
    }

    @Override
    protected void initData() {
        initToolbar(mSysToolbar, mSysTvTitle, name);
        super.applyNightMode();
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh and the retry button both rerun sync. The first sync starts here, so
        // loading begins as soon as the events are wired.
        mOalSwipeLayout.setOnRefreshListener(this::sync);
        mLlfBtnReTry.setOnClickListener(v -> sync());
        sync();
    }

    @Override
    protected InformationSyncPresenter createPresenter() {
        return new InformationSyncPresenter(this);
    }

    /**
     * Hides both result panels before a new attempt. The mOalLl layout, which endLoading hides
     * again, is shown only when the sync did not come from a pull, so a pull shows just the swipe
     * spinner.
     */
    private void sync() {
        include_load_fail.setVisibility(View.GONE);
        include_no_data.setVisibility(View.GONE);
        if (!mOalSwipeLayout.isRefreshing()) {
            mOalLl.setVisibility(View.VISIBLE);
        }
        // Arguments: the feed's link, the subscription id the local articles are stored under, the
        // custom-feed flag, and no data type.
        syncPresenter.syncInformation(link, subscribeId, isTag, null);
    }

    /**
     * All three result callbacks call this first, so mOalLl and the pull spinner are cleared
     * whatever the outcome.
     */
    private void endLoading() {
        mOalLl.setVisibility(View.GONE);
        mOalSwipeLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(InformationContract.Presenter presenter) {
        syncPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Called on the presenter's worker thread; the rows are shown on the main thread.
     */
    @Override
    public void showInformations(List<Information> list) {
        // Each Information is copied into the RowsBean shape that the shared InformationAdapter
        // takes. Every row gets the same subscribe image, taken from the KEY_IMG extra. The
        // copying runs on the calling thread, and only the finished list is handed to the main
        // thread.
        List<ResInformation.RetObjBean.RowsBean> rows = new ArrayList<>();
        for (Information info : list) {
            ResInformation.RetObjBean.RowsBean row = new ResInformation.RetObjBean.RowsBean();
            row.setId(info.getId());
            row.setTitle(info.getTitle());
            row.setCount(info.getCount());
            row.setAbstractContent(info.getAbstractContent());
            row.setContent(info.getContent());
            row.setLink(info.getLink());
            row.setImageUrls(info.getImageUrls());
            row.setAuthor(info.getAuthor());
            row.setWhereFrom(info.getWhereFrom());
            row.setPubTime(info.getPubTime());
            row.setOprTime(info.getOprTime());
            row.setDataType(info.getDataType());
            row.setDeleteFlag(info.isDeleteFlag());
            row.setClickGood(info.getClickGood());
            row.setClickNotGood(info.getClickNotGood());
            row.setSubscribeId(info.getSubscribeId());
            row.setSubscribeImg(img);
            rows.add(row);
        }
        runOnUiThread(() -> {
            // The callback can arrive after the screen was closed. Without this check the block
            // would touch the views of a finishing or destroyed activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            endLoading();
            // Rows are replaced, not appended, so a pull-to-refresh does not duplicate articles.
            informations.clear();
            informations.addAll(rows);
            adapter.notifyDataSetChanged();
            mOalSwipeLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showEmpty() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            endLoading();
            // Old rows are dropped so no stale position stays openable, and the no-data panel
            // takes the list's place.
            informations.clear();
            adapter.notifyDataSetChanged();
            include_no_data.setVisibility(View.VISIBLE);
            mOalSwipeLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void showFailure() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Unlike showEmpty, this keeps the old rows in informations while the list is hidden.
            // The next successful sync replaces them.
            endLoading();
            include_load_fail.setVisibility(View.VISIBLE);
            mOalSwipeLayout.setVisibility(View.GONE);
        });
    }

    private void openInformation(int position) {
        ResInformation.RetObjBean.RowsBean information = informations.get(position);
        // An article with neither a link nor an abstract has nothing to open, so only a toast is
        // shown.
        if (TextUtils.isEmpty(information.getLink()) && TextUtils.isEmpty(information.getAbstractContent())) {
            ToastUtils.showToast(getResources().getString(R.string.str_turn_link_error));
            return;
        }
        if (recordRead) {
            // The article id is looked up first, so opening the same article twice stores only one
            // read record.
            List<LocalRecord> records = ReadRecords.query(LocalRecord.class, "id", new String[]{information.getId()});
            if (records == null || records.size() == 0) {
                ReadRecords.save(new LocalRecord(information.getId(), information.getTitle()));
            }
        }
        // A custom tab needs both the setting and a non-empty link. For example, an article with
        // only an abstract goes to FullTextActivity even when custom tabs are enabled.
        if (SpUtils.getBoolean(this, "key_chrome_custom_tab", false) && !TextUtils.isEmpty(information.getLink())) {
            new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(information.getLink()));
        } else {
            Intent intent = new Intent(this, FullTextActivity.class);
            intent.putExtra("title", information.getTitle());
            intent.putExtra("url", information.getLink());
            intent.putExtra("information_id", information.getId());
            intent.putExtra("pubDate", information.getPubTime());
            intent.putExtra("whereFrom", information.getWhereFrom());
            intent.putExtra("abstractContent", information.getAbstractContent());
            intent.putExtra("from", "offline");
            // The ids of every row now in the list are sent along with the "offline" source
            // marker.
            intent.putStringArrayListExtra("list_ids", StringUtils.resInformationIds(informations));
            startActivity(intent);
        }
    }
}
