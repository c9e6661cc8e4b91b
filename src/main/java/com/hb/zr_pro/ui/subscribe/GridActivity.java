/*
 * Screen that shows the subscriptions of one group in a three-column grid, loaded page by page
 * through the presenter. The scroll listener, pull-to-refresh and the presenter callbacks share
 * page, isLoading and isLastPage. A request sets isLoading and shows the spinner, and showFindMore
 * or onError clears both. Returned rows are appended to items, which the adapter shares, and
 * tapping an item opens its detail screen.
 */
package com.hb.zr_pro.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.image.ToastUtils;
import com.google.common.base.Preconditions;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.subscribe.adapter.SubscribeGridAdapter;
import com.hb.zr_pro.ui.subscribe.contract.GridContract.GridPresenter;
import com.hb.zr_pro.ui.subscribe.contract.GridContract.GridView;
import com.hb.zr_pro.ui.subscribe.presenter.GroupSubscriptionsPresenter;

import java.util.ArrayList;
import java.util.List;

public class GridActivity extends BaseActivity<GridView, GroupSubscriptionsPresenter> implements GridView , View.OnClickListener {

    public  static final String EXTRA_ID = "id" ;
    public  static final String EXTRA_NAME = "name" ;

    @BindView(R.id.ga_tv_title)
    TextView gaTvTitle;
    @BindView(R.id.ga_iv_close)
    ImageView gaIvClose;
    @BindView(R.id.ga_tv_label)
    TextView gaTvLabel;
    @BindView(R.id.ga_rv)
    RecyclerView gaRv;
    @BindView(R.id.ga_srl)
    SwipeRefreshLayout gaSrl;

    private GridLayoutManager layoutManager;
    private SubscribeGridAdapter adapter;
    /**
     * Group id sent with every page request, and the name shown as the title; both are null
     * without extras.
     */
    private String id ;
    private String name ;

    private List<ResFindMore.RetObjBean.RowsBean> items = new ArrayList<>();
    /**
     * Page most recently requested, starting at 1.
     */
    private int page = 1 ;
    /**
     * Set once the loaded item count reaches the server's total; reset only by reloadFirstPage.
     */
    private boolean isLastPage = false ;
    private boolean isLoading = false ;
    private GridPresenter gridPresenter;

    @Override
    protected void initView() {
        //initParams
        if(getIntent().getExtras()!=null){
            id = getIntent().getStringExtra(EXTRA_ID);
            name = getIntent().getStringExtra(EXTRA_NAME);
            gaTvTitle.setText(name);
        }
    }

    @Override
    protected void initEvent() {
        layoutManager = new GridLayoutManager(this,3);
        gaRv.setLayoutManager(layoutManager);
        // The adapter holds this same items list, so an update only needs to append rows and call
        // notifyDataSetChanged.
        adapter = new SubscribeGridAdapter(items);
        gaRv.setAdapter(adapter);

        adapter.setOnItemClickListener( (view, item)  ->{
            //to subscribe detail message
            Intent intent = new Intent(this,SubscribeDetailActivity.class);
            intent.putExtra(SubscribeDetailActivity.KEY_SUBSCRIBE_ID, item.getId());
            startActivity(intent);
        });
        // Pull-to-refresh restarts paging from page 1 through reloadFirstPage.
        gaSrl.setOnRefreshListener(() -> { reloadFirstPage(); });
        gaRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible position, refreshed on every scroll event and read when scrolling
            // stops.
            int lastVisible ;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(adapter==null){
                    isLoading = false ;
                    gaSrl.setRefreshing(false);
                    return;
                }
                if(newState== RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more when the last visible item is within two of the end: with 30
                    // items and position 28, 28 + 2 >= 30 triggers the next page.
                    if(lastVisible + 2>=adapter.getItemCount()){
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
        // Guards against requests after the final page or while one is pending.
        if(isLastPage || isLoading) return ;
        isLoading = true ;
        gaSrl.setRefreshing(true);
        // The page is incremented before the request; a failed load steps it back, so the next
        // attempt asks for the same page again.
        page++;
        gridPresenter.loadPage(id, page );
    }

    @Override
    protected void reloadFirstPage() {
        // Clearing first makes the reply's rows the whole list, instead of rows appended after the
        // old ones.
        if(items.size()>0) {items .clear(); adapter.notifyDataSetChanged();}
        page = 1 ;
        isLoading = true ;
        isLastPage = false ;
        gaSrl.setRefreshing(true);
        gridPresenter.loadPage(id, page );
    }

    @Override
    protected void initData() {
        super.applyNightMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid;
    }

    @Override
    @OnClick({R.id.ga_iv_close})
    public void onClick(View v) {
        // Only the close icon is routed here, and it finishes the screen.
        switch (v.getId()){
            case R.id.ga_iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gridPresenter must already be set through setPresenter by the time this returns, because
        // the next statement requests page 1 through it.
        super.onCreate(savedInstanceState);
        //手动发送请求。
        gridPresenter.loadPage(id,page);
    }

    @Override
    protected GroupSubscriptionsPresenter createPresenter() {
        return new GroupSubscriptionsPresenter(this);
    }

    @Override
    public void setPresenter(GridPresenter presenter) {
        gridPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
        // A failed request ends the loading state and spinner too, and a failed next page is asked
        // for again.
        if(page>1) page--;
        isLoading = false ;
        gaSrl.setRefreshing(false);
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void showFindMore(ResFindMore result) {
        if(result.getRetCode()==0){
            // Null rows are skipped, so items can grow by fewer than the number of rows returned.
            if(result.getRetObj()!=null && result.getRetObj().getRows().size()>0){
                for(ResFindMore.RetObjBean.RowsBean bean : result.getRetObj().getRows()){
                    if(bean!=null) items.add(bean);
                }
                adapter.notifyDataSetChanged();
            }
            // Reaching the total ends paging: with a total of 45 and pages of 20, items grow to
            // 20, 40 and 45, and the third reply sets isLastPage.
            if(result.getRetObj()!=null && items.size() >= result.getRetObj().getTotal()){isLastPage = true;}
        }else{
            ToastUtils.showToast(result.getRetMsg());
            // A non-zero code is handled like onError: the message is shown and page steps back.
            if(page>1) page--;
        }
        isLoading = false ;
        gaSrl.setRefreshing(false);
    }


}
