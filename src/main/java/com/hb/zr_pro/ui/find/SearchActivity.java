/*
 * A search screen that shows hot-word tags while the box is empty and a paged list of keyword
 * results once text is entered. A keyboard search or a tap on a hot word resets paging through
 * reloadFirstPage, and stopping a scroll near the end of the list calls loadNextPage. The
 * presenter's responses come back through showSearchResult, and its failures through showError.
 * The page, loading and allLoaded fields are shared by these paths: loading keeps next-page
 * requests from overlapping until a response or error clears it, and allLoaded stops paging once
 * the loaded rows equal the server's total. Tapping a result opens it either in a Custom Tab or in
 * FullTextActivity, depending on a stored preference.
 */
package com.hb.zr_pro.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.image.SpUtils;
import app.image.StringUtils;
import app.image.ToastUtils;
import com.google.common.base.Preconditions;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResInterest;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.content.viewer.NewsListAdapter;
import com.hb.zr_pro.ui.find.contract.FindContract;
import com.hb.zr_pro.ui.find.presenter.FindPresenterImpl;
import com.hb.zr_pro.ui.user.view.WordWrapViewCommon;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<FindContract.View, FindPresenterImpl> implements FindContract.View, View.OnClickListener {

    @BindView(R.id.sa_wwv)
    WordWrapViewCommon mSaWwv;
    @BindView(R.id.sa_rv)
    RecyclerView mSaRv;
    @BindView(R.id.sa_et_key)
    EditText mSaEtKey;
    @BindView(R.id.sa_iv_close)
    ImageView mSaIvClose;
    @BindView(R.id.sa_tv_hot_words)
    TextView mSaTvHotWords;
    /**
     * One-based page index; it is reset to 1 for each new search and advanced before each further
     * request.
     */
    private int page = 1;
    /**
     * Set once the accumulated rows reach the server total, and cleared only by reloadFirstPage,
     * so paging stays blocked until a new search starts.
     */
    private boolean allLoaded = false;
    /**
     * True while a request is outstanding; showSearchResult and showError both clear it.
     */
    private boolean loading = false;
    /**
     * Rows from every page loaded so far; the adapter wraps this same list, so it is cleared and
     * appended in place, never replaced.
     */
    private List<ResInformation.RetObjBean.RowsBean> results = new ArrayList<>();
    private NewsListAdapter adapter;
    /**
     * Last submitted keyword; next-page requests reuse it, so paging continues the same query even
     * if the text box has changed since.
     */
    private String keyword = "";
    private boolean useCustomTab;
    LinearLayoutManager layoutManager;
    /**
     * Assigned only in setPresenter; onCreate and both paging methods use it without a null check.
     */
    FindContract.Presenter findPresenter;

    @Override
    protected void initEvent() {
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager = new LinearLayoutManager(this);
        mSaRv.setLayoutManager(layoutManager);
        mSaEtKey.requestFocus();
        // Returning true consumes the keyboard's search action; any other action returns false and
        // keeps its default handling.
        mSaEtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so input made only of whitespace counts as empty.
                keyword = mSaEtKey.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Comma-separated hex-encoded terms; each is converted to text and checked as
                    // a substring of the keyword.
                    String toBlock = "E789B9E8ADA6,E8ADA6E5AF9F,E4B9A6E8AEB0,E694BFE5BA9C,E5859A,E69D8EE5858BE5BCBA," +
                            "E694BFE6B2BB,E4B9A0E8BF91E5B9B3,E5B882E995BF,E79C81E995BF,E5B180E995BF,E58EBFE995BF,E69D91E995BF,E5B180E995BF," +
                            "E7A791E995BF,E4B8BBE4BBBB,E585B1E4BAA7E5859A,E8A7A3E694BEE5869B,E983A8E9989F,E5B88CE789B9E58B92,E5B1A0E69D80,E680A7E788B1," +
                            "73657879,78766964656F73,706F726E687562,E889B2E68385,E88D89E6A6B4,E5908CE5BF97,E585A5E88289,E680A7E4BAA4,E68FB4E4BAA4," +
                            "E588B6E69C8D,E4B89DE8A29C,000000,E4BABAE5A6BB,E5B7A8E4B9B3,E9B28D,E585B1E99D92E59BA2,E9BB91E9ACBC,E4B9B1E4BCA6,E7B2BEE6B6B2," +
                            "E58685E5B084,E6B395E8BDAEE58A9F,706f726e,78766964656f73,736578,73657879,6675636b,6d616b65206c6f7665,6675636b6572,746f6b796f,617373," +
                            "627261,6e6967676572,6469636b,766167696e61,70656e6973,676179,e88d89e6a6b4,e5908ce5bf97,e998b4e88c8e,e998b4e98193,e5819ae788b1,e68f92e585a5," +
                            "e6938d,42,e9babbe797b9,e9b28d,e680a7,e585a5e88289,e78b82e5b9b2,e5a5b6,e9aa86e9a9bc,e5908ce680a7e6818b,e5a5b8,e5b084,e4b89ce4baace783ad,e78886e6938d," +
                            "e9bb91e9acbc,e5b181e882a1,e88780,e5a6b9e5ad90,e889b2";
                    String[] strings = toBlock.split(",");
                    // Returns on the first match, so no request is sent and the paging fields stay
                    // untouched.
                    for (String string : strings) {
                        String contentString = StringUtils.hexToString(string);
                        if (keyword.contains(contentString)) {
                            ToastUtils.showToastWithGravity(getResources().getString(R.string.str_block_sensitive_words), Gravity.TOP, 200);
                            return true;
                        }
                    }
                    reloadFirstPage();
                } else {
                    // Empty input only shows a hint; nothing is searched.
                    ToastUtils.showToastWithGravity(getResources().getString(R.string.str_input_keywords), Gravity.TOP, 200);
                }
                return true;
            }
            return false;
        });

        mSaEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Chooses the visible panel only by whether the trimmed text is empty, so clearing
                // the box brings the hot words back without discarding loaded results.
                if (TextUtils.isEmpty(mSaEtKey.getText().toString().trim())) {
                    mSaWwv.setVisibility(View.VISIBLE);
                    mSaTvHotWords.setVisibility(View.VISIBLE);
                    mSaRv.setVisibility(View.GONE);
                } else {
                    mSaWwv.setVisibility(View.GONE);
                    mSaTvHotWords.setVisibility(View.GONE);
                    mSaRv.setVisibility(View.VISIBLE);
                }
            }
        });

        // loads the next page once scrolling stops near the end of the list
        mSaRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll event, so the idle check sees the position where scrolling
            // stopped.
            int lastVisible;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A null adapter means no rows have been shown yet, so this only resets loading
                // instead of paging.
                if (adapter == null) {
                    loading = false;
                } else {
                    // With 20 items, stopping with position 18 as the last visible one loads more
                    // (18 + 2 >= 20), but stopping at position 17 does not.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 2 >= adapter.getItemCount()) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void loadNextPage() {
        // The guard drops calls while a request is in flight or after the last page; page is
        // advanced before the request goes out.
        if (!allLoaded && !loading) {
            loading = true;
            page++;
            findPresenter.search(keyword);
        }
    }

    @Override
    protected void reloadFirstPage() {
        // Resets all paging state. loading is set to true so that scroll events cannot start a
        // next-page request alongside the first-page one.
        page = 1;
        loading = true;
        allLoaded = false;
        // Old rows are cleared and the adapter notified before the new request, so stale results
        // vanish at once.
        if (results != null) {
            results.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        findPresenter.search(keyword);
    }

    @Override
    protected void initData() {
        // Applies only the base class's night mode; hot words are requested in onCreate.
        super.applyNightMode();
    }

    @Override
    public void applyTheme(Activity activity) {
    }

    @Override
    public void showSearchResult(ResInformation information) {
        // Cleared first, so paging can resume whether the response carries rows or an error code.
        loading = false;
        if (information.getRetCode() == 0) {
            // A null or empty row list leaves results and allLoaded unchanged.
            if (information.getRetObj().getRows() != null && information.getRetObj().getRows().size() > 0) {
                results.addAll(information.getRetObj().getRows());
                // The adapter is built lazily on the first non-empty page, around the shared
                // results list; later pages only notify it.
                if (adapter == null) {
                    adapter = new NewsListAdapter(this, results);
                    adapter.setClickListener(bean -> {
                        // Read at every click, so a changed setting applies without reopening the
                        // screen.
                        useCustomTab = SpUtils.getBoolean(SearchActivity.this, "key_chrome_custom_tab", false);
                        if (useCustomTab) {
                            new CustomTabsIntent
                                    .Builder()
                                    .build()
                                    .launchUrl(SearchActivity.this, Uri.parse(bean.getLink()));
                        } else {
                            Intent intent = new Intent(SearchActivity.this, FullTextActivity.class);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("url", bean.getLink());
                            intent.putExtra("information_id", bean.getId());
                            // Sends the ids of every row loaded so far, not just the tapped one.
                            intent.putStringArrayListExtra("list_ids",
                                    StringUtils.resInformationIds(results));
                            intent.putExtra("pubDate", bean.getPubTime());
                            intent.putExtra("whereFrom", bean.getWhereFrom());
                            intent.putExtra("abstractContent", bean.getAbstractContent());
                            intent.putExtra("clickGood", bean.getClickGood());
                            intent.putExtra("clickNotGood", bean.getClickNotGood());
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("subscribeImg", bean.getSubscribeImg());
                            intent.putExtra("count", bean.getCount());
                            startActivity(intent);
                        }
                    });
                    mSaRv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Exact equality with the total: with 45 results in pages of 20, the size goes 20,
                // 40, 45, and paging stops after the third page.
                if (results.size() == information.getRetObj().getTotal()) {
                    allLoaded = true;
                }
            }
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSaEtKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // A nonzero return code shows the server's message, and the rows already loaded are
            // kept.
            ToastUtils.showToast(information.getRetMsg());
        }
    }

    @Override
    public void showHotWords(List<ResInterest.RetObjBean.RowsBean> list) {
        // Each hot word becomes a styled TextView whose tag holds its id; views are appended to
        // the wrap view without clearing it first.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextView tv = new TextView(this);
            tv.setText(list.get(i).getName());
            tv.setTag(list.get(i).getId());
            tv.setTextColor(getResources().getColor(R.color.color_data_title));
            tv.setBackground(getResources().getDrawable(R.drawable.shape_guide_corner));
            tv.setTextSize(12);
            tv.setOnClickListener(v -> {
                TextView tapped = (TextView) v;
                keyword = tapped.getText().toString();
                // setText fires afterTextChanged, which swaps the hot words out for the result
                // list.
                mSaEtKey.setText(keyword);
                // Moves the cursor to the end of the inserted word.
                mSaEtKey.setSelection(keyword.length());
                reloadFirstPage();
            });
            mSaWwv.addView(tv);
        }
    }

    @Override
    public int getPage() {
        // Exposes the current page through the view contract.
        return page;
    }

    @Override
    @OnClick(R.id.sa_iv_close)
    public void onClick(View v) {
        // Only the close button is handled; it hides the keyboard before finishing, so the
        // keyboard doesn't linger over the previous screen.
        switch (v.getId()) {
            case R.id.sa_iv_close:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSaEtKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hot words are requested once per creation, after super.onCreate; findPresenter must
        // already be set by then.
        findPresenter.loadHotWords();
    }

    @Override
    protected FindPresenterImpl createPresenter() {
        return new FindPresenterImpl(this);
    }

    @Override
    public void setPresenter(FindContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter and otherwise
        // returns it.
        findPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        // Clears loading so a failed request doesn't block later paging.
        loading = false;
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


}
