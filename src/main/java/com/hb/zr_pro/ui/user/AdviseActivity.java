/*
 * Lists the user's feedback from the rows list. refresh restarts at page 1, scrolling near the end
 * asks for the next page, and onAdviceListLoaded or showError closes each request. The fields
 * page, loading and isLastPage are shared by these steps: loading blocks a second request while
 * one is open, and isLastPage stops paging. A successful new feedback from the dialog reloads the
 * list from page 1.
 */
package com.hb.zr_pro.ui.user;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Preconditions;

import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResAdviceList;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.ui.user.contract.AdviceContract;
import com.hb.zr_pro.ui.user.history.AdviceAdapter;
import com.hb.zr_pro.ui.user.presenter.AdvicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback list with its replies, paged by 20; the button writes a new feedback of a chosen
 * type.
 */
public class AdviseActivity extends BaseActivity<AdviceContract.View, AdvicePresenter> implements AdviceContract.View {
    TextView mTvTitle;
    Toolbar mToolbar;
    RecyclerView mAaRv;
    SwipeRefreshLayout mAaSrl;
    FloatingActionButton mAaFab;

    /**
     * Set only through setPresenter. load and the add dialog use it without a check.
     */
    private AdviceContract.Presenter mPresenter;
    private AdviceAdapter adapter;
    private LinearLayoutManager layoutManager;
    private final List<ResAdviceList.RetObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * The page last asked for, starting at 1. It is raised before a next-page request and lowered
     * by showError when that request fails.
     */
    private int page = 1;
    private boolean loading = false;
    private boolean isLastPage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advise;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, mTvTitle, getString(R.string.advise_title));
    }

    @Override
    protected void initData() {
        applyNightMode();
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mAaRv.setLayoutManager(layoutManager);
        adapter = new AdviceAdapter(this, rows);
        mAaRv.setAdapter(adapter);
        mAaSrl.setOnRefreshListener(this::refresh);
        mAaRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page when scrolling stops within two rows of the end. For
                // example, with 20 rows and row 18 the last visible, 18 + 2 >= 20, so page 2 is
                // requested, unless a request is open or the last page was reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 2 >= adapter.getItemCount()
                        && !isLastPage && !loading) {
                    page++;
                    load();
                }
            }
        });
        mAaFab.setOnClickListener(v -> showAddDialog());
        refresh();
    }

    /**
     * Resets paging without clearing rows. The old rows stay visible until page 1 arrives and
     * onAdviceListLoaded replaces them.
     */
    private void refresh() {
        page = 1;
        isLastPage = false;
        load();
    }

    private void load() {
        // Set before the request so the scroll listener cannot start a second one meanwhile.
        loading = true;
        mAaSrl.setRefreshing(true);
        mPresenter.loadAdviceList(page);
    }

    /**
     * The type list follows the server's order of types: 新增, 调整, 报错, 兼容, 优化, 其他.
     */
    private void showAddDialog() {
        Spinner typeSpinner = new Spinner(this);
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{
                getString(R.string.str_sel_type_add), getString(R.string.str_sel_type_adjust),
                getString(R.string.str_sel_type_error), getString(R.string.str_sel_type_compatible),
                getString(R.string.str_sel_type_optimizition), getString(R.string.str_sel_type_other)}));
        EditText contentText = new EditText(this);
        contentText.setHint(R.string.str_user_input_advice);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(typeSpinner);
        layout.addView(contentText);
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_user_add_advice)
                .setView(layout)
                .setPositiveButton(R.string.str_sure, (dialog, which) -> {
                    String content = contentText.getText().toString().trim();
                    // A blank entry is not sent; the input hint is shown as a toast instead.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(getString(R.string.str_user_input_advice));
                        return;
                    }
                    // The type is sent as its spinner position in string form, so the first entry
                    // is "0" and the sixth is "5".
                    mPresenter.addAdvice(String.valueOf(typeSpinner.getSelectedItemPosition()), content);
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    @Override
    protected AdvicePresenter createPresenter() {
        return new AdvicePresenter(this);
    }

    @Override
    public void onAdviceListLoaded(ResAdviceList adviceList) {
        loading = false;
        mAaSrl.setRefreshing(false);
        // For page 1 the rows are cleared before the response is checked, so an error response on
        // refresh leaves the list empty.
        if (page == 1) {
            rows.clear();
        }
        if (adviceList.getRetCode() == 0 && adviceList.getRetObj() != null && adviceList.getRetObj().getRows() != null) {
            rows.addAll(adviceList.getRetObj().getRows());
            // Paging ends once the rows held reach the server's total. For example, with a total
            // of 45, pages of 20, 20 and 5 bring rows to 45 and stop further requests.
            isLastPage = rows.size() >= adviceList.getRetObj().getTotal();
        } else {
            // Any failed response ends paging until the next refresh. Its message is shown only
            // for the first page.
            isLastPage = true;
            if (page == 1) {
                ToastUtils.showToast(adviceList.getRetMsg());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBaseResponse(ResBase resBase) {
        ToastUtils.showToast(resBase.getRetMsg());
        // A successful add reloads from page 1 so the new entry is fetched.
        if (resBase.getRetCode() == 0) {
            refresh();
        }
    }

    @Override
    public void setPresenter(AdviceContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        // A failed next page is asked for again on the next scroll.
        if (loading && page > 1) page--;
        // Clearing loading lets the scroll listener start the retry. ErrorHandler then reports the
        // error.
        loading = false;
        mAaSrl.setRefreshing(false);
        ErrorHandler.handleError(e);
    }
}
