/*
 * Screen that creates new subscription groups or renames an existing one, chosen by the EXTRA_FROM
 * intent extra. initView reads the extras and sets the title. initEvent reads fromType, so it
 * depends on initView having run, then shows the matching controls and wires the add or save
 * button. Each submit goes to the presenter, with local or remote calls chosen by the
 * key_show_offline_mode preference. The presenter answers through showResult, showRenameResult,
 * showToast or onError, and a success code posts RefreshEvent(0) on EventBus and closes the
 * screen.
 */
package com.hb.zr_pro.ui.subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.app.common.event.RefreshEvent;
import app.image.SpUtils;
import app.image.ToastUtils;
import com.google.common.base.Preconditions;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.ui.subscribe.contract.AddGroupContract;
import com.hb.zr_pro.ui.subscribe.presenter.GroupPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加分组  , 及更新分组
 */
public class AddGroupActivity extends BaseActivity<AddGroupContract.AddGroupView, GroupPresenter> implements AddGroupContract.AddGroupView{

    public static final String EXTRA_FROM = "key_from" ;
    public static final String EXTRA_ID = "key_id" ;
    public static final String EXTRA_NAME = "key_name" ;

    public  static final String FROM_ADD = "from_add" ;
    public  static final String FROM_UPDATE = "from_update" ;

    /**
     * FROM_ADD or FROM_UPDATE from the intent; any other value, or no extras, leaves both buttons
     * without handlers.
     */
    private String fromType;
    /**
     * Group id and current name, passed for renames; each defaults to empty when its extra is
     * absent.
     */
    private String folderId ;
    private String folderName ;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aga_et_name)
    EditText mAgaEtName;
    @BindView(R.id.aga_btn_save)
    Button mAgaBtnSave;
    @BindView(R.id.aga_ll_update)
    LinearLayout mAgaLlUpdate;
    @BindView(R.id.aga_ll_add_subview)
    LinearLayout mAgaLlAddSubview;
    @BindView(R.id.aga_ll_add_view)
    LinearLayout mAgaLlAddView;
    @BindView(R.id.aga_btn_add)
    Button mAgaBtnAdd;
    @BindView(R.id.aga_ll_add)
    LinearLayout mAgaLlAdd;

    /**
     * Set through setPresenter; every submit goes through it.
     */
    AddGroupContract.AddGroupPresenter addGroupPresenter;
    /**
     * Names gathered by the most recent add tap; created on the first tap and cleared on each
     * later one.
     */
    List<String> folderNames ;
    /**
     * Records each extra name row as it is inflated.
     */
    List<View> views= new ArrayList<>();

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras, fromType stays null and neither the title nor a prefilled name is set.
        if(extras!=null){
            fromType = extras.getString(EXTRA_FROM,"");
            folderId = extras.getString(EXTRA_ID,"");
            folderName = extras.getString(EXTRA_NAME,"");
            if(FROM_ADD.equals(fromType)){
                mTvTitle.setText(getResources().getString(R.string.str_add_group));
            }else if(FROM_UPDATE.equals(fromType)){
                mTvTitle.setText(getResources().getString(R.string.str_update_group));
                // Prefilled so the save handler can tell an unchanged name from an edit.
                mAgaEtName.setText(folderName);
            }
        }
    }

    @Override
    protected void initEvent() {
        LayoutInflater inflater = LayoutInflater.from(this);
        if(FROM_ADD.equals(fromType)){
            mAgaLlAdd.setVisibility(View.VISIBLE);
            mAgaBtnSave.setVisibility(View.GONE);
            mAgaLlAddSubview.setVisibility(View.VISIBLE);

            // Each tap appends a blank name row with its own delete icon; deleting a row takes it
            // out of the layout, so its text is no longer read on submit.
            mAgaLlAddSubview.setOnClickListener(v -> {
                View view = inflater.inflate(R.layout.item_add_group,null);
                EditText editText = view.findViewById(R.id.iag_et_name);
                ImageView closeIcon = view.findViewById(R.id.iag_iv_del);
                views.add(view);
                mAgaLlAddView.addView(view);
                closeIcon.setOnClickListener( v1 -> {
                    mAgaLlAddView.removeView(view);
                });
            });

            mAgaBtnAdd.setOnClickListener(v -> {
                // Names are trimmed and blank ones skipped, starting with the main field and then
                // each extra row from top to bottom.
                String text = mAgaEtName.getText().toString().trim();
                if(folderNames==null){
                    folderNames = new ArrayList<>();
                }else{
                    folderNames.clear();
                }
                if(!TextUtils.isEmpty(text)) folderNames.add(text);
                int childCount = mAgaLlAddView.getChildCount();
                if(childCount>0){
                    for(int i=0;i<childCount;i++){
                        View itemView = mAgaLlAddView.getChildAt(i);
                        String childName = ((EditText)itemView.findViewById(R.id.iag_et_name)).getText().toString().trim();
                        if(!TextUtils.isEmpty(childName)) folderNames.add(childName);
                    }
                }
                //杜绝添加分组时,重复添加
                boolean isDuplication =  folderNames.size() != new HashSet<String>(folderNames).size() ;
                // A HashSet drops repeats, so a smaller set means a duplicate: a main field of
                // "news" plus rows "tech" and " news " trim to three names but only two distinct
                // ones, and the toast is shown without a request. The comparison is case
                // sensitive.
                if(isDuplication){ ToastUtils.showToast(getResources().getString(R.string.str_favorite_folder_name_repeat));}
                else{
                    // Disabled to stop double submission; it is re-enabled in showToast, onError
                    // and showResult, so the empty check below still restores it through
                    // showToast.
                    mAgaBtnAdd.setEnabled(false);
                    if(folderNames==null|| folderNames.size()<=0) {
                        showToast(getResources().getString(R.string.str_input_favorite_folder_name));
                        return;
                    }
                    // Offline mode saves the groups locally, otherwise the presenter creates them
                    // remotely; either way the button stays disabled until a callback re-enables
                    // it.
                    if(SpUtils.getBoolean(this,"key_show_offline_mode",false)){
                        addGroupPresenter.saveGroups(folderNames);
                    }else{
                        addGroupPresenter.createGroups(folderNames);
                    }

                }
            });

        }else if(FROM_UPDATE.equals(fromType)){
            mAgaLlAdd.setVisibility(View.GONE);
            mAgaBtnSave.setVisibility(View.VISIBLE);
            mAgaLlAddSubview.setVisibility(View.GONE);
            // Checks run in order (unchanged name, missing id, blank name), and the first one that
            // matches toasts and stops. A blank field over an empty original name counts as
            // unchanged.
            mAgaBtnSave.setOnClickListener( v -> {
                String name = mAgaEtName.getText().toString().trim() ;
                if(name.equals(folderName)){ ToastUtils.showToast(getResources().getString(R.string.str_no_change));return;}
                if(TextUtils.isEmpty(folderId)){
                    showToast(getResources().getString(R.string.str_favorite_folder_params_error));
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    showToast(getResources().getString(R.string.str_input_favorite_folder_name));
                    return;
                }
                // Same offline switch as adding, applied to a rename of folderId.
                if(SpUtils.getBoolean(this,"key_show_offline_mode",false)){
                    addGroupPresenter.renameGroupLocally(folderId,name);
                }else{
                    addGroupPresenter.renameGroup(folderId,name);
                }

            });
        }
    }

    @Override
    protected void initData() {
        // An empty toolbar title leaves only mTvTitle visible. The navigation icon and the title
        // both close the screen, and they are wired only when the support action bar exists.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener( v-> finish() );
        }
        super.applyNightMode();
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }


    @Override
    protected GroupPresenter createPresenter() {
        return new GroupPresenter(this);
    }

    @Override
    public void setPresenter(AddGroupContract.AddGroupPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a missing presenter
        // fails here rather than on the first submit.
        addGroupPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError(Throwable throwable) {
        // Re-enables the add button so the user can retry after a failed request.
        ErrorHandler.handleError(throwable);
        mAgaBtnAdd.setEnabled(true);
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(str);
        mAgaBtnAdd.setEnabled(true);
    }

    @Override
    public String getLoginUserId() {
        // Empty string when no user id is stored.
        return SpUtils.getString(this, "user_id","");
    }


    /**
     * 添加(创建)订阅分组结果
     */
    @Override
    public void showResult(ResBase result) {
        // Code 0 means success: subscribers refresh and the screen finishes. The server message is
        // shown in both cases.
        if(result.getRetCode()==0){
            EventBus.getDefault().post(new RefreshEvent(0));
            finish();
        }
        ToastUtils.showToast(result.getRetMsg());
        mAgaBtnAdd.setEnabled(true);
    }

    /**
     * 修改订阅分组名称
     */
    @Override
    public void showRenameResult(ResBase result) {
        // Same success rule as showResult; the save button is never disabled, so nothing needs
        // re-enabling here.
        if(result.getRetCode()==0) {
            EventBus.getDefault().post(new RefreshEvent(0));
            finish();
        }
        ToastUtils.showToast(result.getRetMsg());
    }
}
