/*
 * Lets the user edit an existing subscription, which arrives as a serialized row in the intent,
 * and save it either remotely or, in offline mode, locally through the presenter. At start-up the
 * group list is loaded, locally or remotely depending on the offline flag, for the spinner.
 * showGroups then fills the spinner with a placeholder plus the real groups and preselects the
 * subscription's current group, which sets selectedGroupId through the spinner listener. submit
 * validates the form and sends a full SubParams for tag subscriptions or a reduced SubP for the
 * rest. On success, showSubscriptionResult posts a refresh event and closes the screen.
 */
package com.hb.zr_pro.ui.subscribe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.app.common.event.RefreshEvent;

import app.image.JsonUtils;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.SubP;
import com.hb.zr_pro.bean.SubParams;
import com.hb.zr_pro.ui.subscribe.adapter.GroupSpinnerAdapter;
import com.hb.zr_pro.ui.subscribe.presenter.SubscriptionManagePresenter;
import com.hb.zr_pro.ui.subscribe.contract.UpdateSubscribeContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdateSubscribeActivity extends BaseActivity<UpdateSubscribeContract.View,SubscriptionManagePresenter> implements UpdateSubscribeContract.View {

    /**
     * Intent extra key under which the caller supplies the Serializable subscription row that
     * initView reads.
     */
    public static final String EXTRA_BEAN = "key_bean";
    // 未选择分组时的占位ID
    private static final String NO_GROUP_ID = "-1";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.usa_et_name)
    EditText mUsaEtName;
    @BindView(R.id.usa_iv_data_type)
    ImageView mUsaIvDataType;
    @BindView(R.id.usa_sp_data_type)
    Spinner mUsaSpDataType;
    @BindView(R.id.usa_et_url)
    EditText mUsaEtUrl;
    @BindView(R.id.usa_et_img_url)
    EditText mUsaEtImgUrl;
    @BindView(R.id.usa_et_sort)
    EditText mUsaEtSort;
    @BindView(R.id.usa_et_abstract)
    EditText mUsaEtAbstract;
    @BindView(R.id.usa_rb_is_recommend_yes)
    AppCompatCheckBox mUsaRbIsRecommendYes;
    @BindView(R.id.usa_btn_sure)
    Button mUsaBtnSure;
    @BindView(R.id.llRootView)
    LinearLayout mLlRootView;
    @BindView(R.id.usa_tv_collect)
    TextView mUsaTvCollect;
    @BindView(R.id.usa_tv_limit)
    TextView mUsaTvLimit;
    @BindView(R.id.usa_ll_name)
    LinearLayout mUsaLlName;
    @BindView(R.id.usa_ll_url)
    LinearLayout mUsaLlUrl;
    @BindView(R.id.usa_ll_img_url)
    LinearLayout mUsaLlImgUrl;
    @BindView(R.id.usa_ll_desc)
    LinearLayout mUsaLlDesc;

    /**
     * The subscription being edited. initEvent, showGroups and submit read it directly, so the
     * activity expects EXTRA_BEAN to be present.
     */
    private ResFindMore.RetObjBean.RowsBean subBean;

    GroupSpinnerAdapter groupAdapter;

    /**
     * Backing list shared with groupAdapter. It is changed in place and the adapter is then
     * notified, so reassigning it would leave the spinner showing the old list.
     */
    private List<ResGroup.RetObjBean.RowsBean> groups = new ArrayList<>();

    /**
     * Page number passed to loadGroups; nothing in this class changes it from 1.
     */
    private int page = 1;

    /**
     * Set through setPresenter. onCreate and submit call it, so it must be set before either runs.
     */
    private UpdateSubscribeContract.Presenter contractPresenter;

    // 选中的分组ID
    private String selectedGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offline flag, false when unset, decides whether groups come from local storage or
        // from page 1 of the remote list.
        if (SpUtils.getBoolean(this,"key_show_offline_mode", false)){
            contractPresenter.loadLocalGroups();
        }else {
            contractPresenter.loadGroups(page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_subscribe;
    }

    @Override
    protected SubscriptionManagePresenter createPresenter() {
        return new SubscriptionManagePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subBean = (ResFindMore.RetObjBean.RowsBean) bundle.getSerializable(EXTRA_BEAN);
        }
    }

    @Override
    protected void initEvent() {
        // The adapter wraps the groups list itself, so entries added later appear after
        // notifyDataSetChanged.
        groupAdapter = new GroupSpinnerAdapter(groups);
        mUsaSpDataType.setAdapter(groupAdapter);

        // 设置提交按钮点击事件
        mUsaBtnSure.setOnClickListener(v -> submit());

        // 根据类型控制输入框显示
        if (subBean != null && subBean.isIsTag()) {
            // Tag subscriptions show every editable section and the recommend box.
            mUsaLlName.setVisibility(View.VISIBLE);
            mUsaLlDesc.setVisibility(View.VISIBLE);
            mUsaLlImgUrl.setVisibility(View.VISIBLE);
            mUsaLlUrl.setVisibility(View.VISIBLE);
            mUsaRbIsRecommendYes.setVisibility(View.VISIBLE);
        } else {
            // For non-tag subscriptions, only a matching stored login name unlocks the same
            // sections; everyone else keeps the layout's default visibility.
            String username = SpUtils.getString(this, "sp_login_user_name", "");
            if ("sample_admin".equals(username)) {
                mUsaLlName.setVisibility(View.VISIBLE);
                mUsaLlDesc.setVisibility(View.VISIBLE);
                mUsaLlImgUrl.setVisibility(View.VISIBLE);
                mUsaLlUrl.setVisibility(View.VISIBLE);
                mUsaRbIsRecommendYes.setVisibility(View.VISIBLE);
            }
        }

        mUsaEtName.setText(subBean.getName());
        mUsaEtImgUrl.setText(subBean.getImg());
        mUsaEtAbstract.setText(subBean.getAbstractContent());
        // Shows the abstract's length over 140. For example, a 12-character abstract shows
        // "12/140"; the watcher below keeps the count current.
        mUsaTvLimit.setText(mUsaEtAbstract.getText().toString().length() + "/140");
        mUsaEtUrl.setText(subBean.getLink());
        // Appending an empty string turns the sort value into text for the EditText.
        mUsaEtSort.setText(subBean.getSort() + "");
        // Choosing the placeholder row sets selectedGroupId to NO_GROUP_ID, which submit rejects.
        mUsaSpDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 在选择改变时更新 selectedGroupId
                selectedGroupId = groups.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mUsaRbIsRecommendYes.setChecked(subBean.isIsRecommend());
        mUsaEtAbstract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Counts every character, including leading and trailing spaces, whereas submit
                // trims the abstract before sending it.
                mUsaTvLimit.setText("" + length + "/140");
            }
        });
    }

    @Override
    protected void initData() {
        // The screen title goes into mTvTitle, so the toolbar's own title is blanked and hidden.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            // Both the navigation icon and the title text close the screen without saving.
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener(v -> finish());
        }
        super.applyNightMode();
        mTvTitle.setText(getResources().getString(R.string.str_update_subscribe_title));
    }

    private void submit() {
        // Every input is trimmed, so a name or link made only of spaces counts as empty below.
        String name = mUsaEtName.getText().toString().trim();
        String abstractContent = mUsaEtAbstract.getText().toString().trim();
        String link = mUsaEtUrl.getText().toString().trim();
        String img = mUsaEtImgUrl.getText().toString().trim();
        String sort = mUsaEtSort.getText().toString().trim();
        boolean isRecommend = mUsaRbIsRecommendYes.isChecked();

        // Tag subscriptions are checked and sent in full. Other subscriptions send only the id,
        // group, sort and tag flag.
        if (subBean.isIsTag()) {
            // The checks run in the order name, group, link and stop at the first failure, so only
            // one toast appears.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(getResources().getString(R.string.str_input_rss_name));
                return;
            }

            // An untouched spinner leaves selectedGroupId null, and the placeholder leaves it
            // "-1"; both mean no group was chosen.
            if (TextUtils.isEmpty(selectedGroupId) || NO_GROUP_ID.equals(selectedGroupId)) {
                ToastUtils.showToast(getResources().getString(R.string.str_sel_favorite_folder));
                return;
            }

            if (TextUtils.isEmpty(link) || !link.startsWith("http")) {
                ToastUtils.showToast(getResources().getString(R.string.str_input_right_source_link));
                return;
            }

            SubParams subParams = new SubParams();
            subParams.setId(subBean.getId());
            subParams.setName(name);
            subParams.setAbstractContent(abstractContent);
            subParams.setLink(link);
            subParams.setImg(img);
            subParams.setDataType(selectedGroupId);
            subParams.setTag(subBean.isIsTag());
            subParams.setRecommend(isRecommend);
            // Sort is sent as the trimmed text, without parsing it as a number.
            subParams.setSort(sort);

            Map<String, Object> params = new HashMap<>();
            params.put("jsonParams", JsonUtils.toJson(subParams));
            // An offline save passes the SubParams object directly; the JSON map built above is
            // sent only on the remote path.
            if (SpUtils.getBoolean(this,"key_show_offline_mode", false)){
                //离线模式自定义保存
                contractPresenter.saveSubscriptionLocally(subParams);
            }else {
                contractPresenter.updateSubscription(params);
            }
        } else {
            if (TextUtils.isEmpty(selectedGroupId) || NO_GROUP_ID.equals(selectedGroupId)) {
                ToastUtils.showToast(getResources().getString(R.string.str_sel_favorite_folder));
                return;
            }

            SubP subParams = new SubP();
            subParams.setId(subBean.getId());
            subParams.setDataType(selectedGroupId);
            subParams.setTag(subBean.isIsTag());
            subParams.setSort(sort);

            Map<String, Object> params = new HashMap<>();
            params.put("jsonParams", JsonUtils.toJson(subParams));
            if (SpUtils.getBoolean(this,"key_show_offline_mode", false)){
                // Offline, a non-tag edit is applied as a move of the subscription into the chosen
                // group, and the sort value is not passed.
                contractPresenter.moveSubscription(subBean.getId(), selectedGroupId);
            }else {
                contractPresenter.updateSubscription(params);
            }
        }
    }

    @Override
    public void showSubscriptionResult(ResBase resBase) {
        ToastUtils.showToast(resBase.getRetMsg());
        // Posting RefreshEvent(0) on the default EventBus lets any registered subscriber refresh
        // before this screen finishes.
        EventBus.getDefault().post(new RefreshEvent(0));
        finish();
    }

    @Override
    public void showGroups(ResGroup resGroup) {
        if (groups != null) {
            groups.clear();
        }

        // The list is rebuilt only for a success code with at least one row. Otherwise groups
        // stays empty after the clear.
        if (resGroup.getRetCode() == 0 && resGroup.getRetObj() != null && resGroup.getRetObj().getRows().size() > 0) {
            // A placeholder at index 0 makes the spinner start on a "select" entry, so saving is
            // refused until a real group is picked or preselected.
            ResGroup.RetObjBean.RowsBean placeholder = new ResGroup.RetObjBean.RowsBean();
            placeholder.setName(getResources().getString(R.string.str_sel_category));
            placeholder.setId(NO_GROUP_ID);
            groups.add(placeholder);
            // Null rows are skipped. For example, rows [A with id "7", null, B with id "9"] become
            // [placeholder, A, B].
            for (ResGroup.RetObjBean.RowsBean rowsBean : resGroup.getRetObj().getRows()) {
                if (rowsBean == null) {
                    continue;
                }
                groups.add(rowsBean);
            }
            groupAdapter.notifyDataSetChanged();
            // Runs after the notify so that the adapter count includes the new rows. With user
            // group "9" in the example above, the spinner moves to index 2 and onItemSelected sets
            // selectedGroupId to "9".
            selectGroupById(subBean.getUserGroupId());
        }
    }

    @Override
    public void setPresenter(UpdateSubscribeContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so a missing
        // presenter fails here rather than at its first use.
        contractPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    private void selectGroupById(String groupId) {
        try {
            // Reads the count from the spinner's adapter, so a match is possible only once
            // showGroups has filled groups.
            int count = mUsaSpDataType.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                ResGroup.RetObjBean.RowsBean item = (ResGroup.RetObjBean.RowsBean) mUsaSpDataType.getItemAtPosition(i);
                // groupId is the receiver of equals, so a null groupId throws
                // NullPointerException. The catch below absorbs it and leaves the selection
                // unchanged.
                if (groupId.equals(item.getId())) {
                    // The first matching id wins, and passing true animates the move.
                    mUsaSpDataType.setSelection(i, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
