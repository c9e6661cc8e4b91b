/*
 * Collects a feed name, a link and a folder, then asks AddSubscriptionPresenter to add the
 * subscription, either locally or remotely depending on the stored offline-mode flag. The folder
 * spinner is filled when the presenter calls back showGroup, and the add result comes back through
 * showResult, which closes the parent dialog and posts a refresh event. A scan link opens
 * CaptureActivity once runtime permissions are granted, and the scanned text is copied into the
 * link field. Both the permission screen and the scanner report back through onActivityResult
 * under the same request code.
 */
package com.hb.zr_pro.ui.subscribe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.common.event.RefreshEvent;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.runtimePermissions.PermissionChecker;
import com.hb.zr_pro.runtimePermissions.PermissionsActivity;
import com.hb.zr_pro.ui.main.contract.GroupContract;
import com.hb.zr_pro.ui.main.presenter.AddSubscriptionPresenter;
import com.hb.zr_pro.ui.main.view.AddRssDialog;
import com.hb.zr_pro.ui.subscribe.adapter.GroupSpinnerAdapter;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.hb.rssai.R;

public class RssFragment extends Fragment implements GroupContract.GroupView, View.OnClickListener {

    /**
     * Id of the prompt row at the top of the spinner; onClick rejects it so a real folder must be
     * chosen.
     */
    private static final String NO_FOLDER_ID = "-1";
    @BindView(R.id.rf_sp)
    Spinner mRfSp;
    @BindView(R.id.rf_btn_sure)
    Button mRfBtnSure;
    @BindView(R.id.rf_et_name)
    EditText mRfEtName;
    @BindView(R.id.rf_et_url)
    EditText mRfEtUrl;
    @BindView(R.id.fr_ll_bg)
    LinearLayout frLlBg;
    private GroupSpinnerAdapter adapter;
    /**
     * The list given to the spinner adapter; showGroup refills this same list and then notifies
     * the adapter.
     */
    private List<ResGroup.RetObjBean.RowsBean> folderRows = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Built in onCreate; it is the only presenter used, since setPresenter ignores its argument.
     */
    private AddSubscriptionPresenter presenter;
    private OnFragmentInteractionListener listener;

    public RssFragment() {
        // Required empty public constructor
    }

    @Override
    public void setPresenter(GroupContract.GroupPresenter presenter) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The full set checked by needsPermissions and requested from PermissionsActivity; the scanner
     * opens only when none of them is missing.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PermissionChecker permissionChecker;
    /**
     * Request code of both the scan and the permission screen, so their results share one code.
     */
    private final int scanRequestCode = 6;

    private void requestPermissions() {
        // PermissionsActivity reports back through onActivityResult with scanRequestCode.
        PermissionsActivity.startForResult(activity, scanRequestCode, PERMISSIONS);
    }

    // Returns true when at least one of the permissions is still missing
    public boolean needsPermissions() {
        // Runtime permissions apply only from API 23 (M); on older versions everything is granted
        // at install, so nothing is reported missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return permissionChecker.needsPermissions(PERMISSIONS);
        }
        return false;
    }

    /**
     * Requests only when something is missing; the user has to tap scan again once permissions are
     * granted.
     */
    public void checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Do we have permissions?
            if (permissionChecker.needsPermissions(PERMISSIONS)) {
                requestPermissions();
            }
        }
    }

    /**
     * Does nothing after onDetach has cleared the listener.
     */
    public void dispatchMessage(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    public static RssFragment newInstance(String param1, String param2) {
        return new RssFragment();
    }

    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set here because onAttach runs before onCreate.
        permissionChecker = new PermissionChecker(activity);
        presenter = new AddSubscriptionPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_rss, container, false);
        // The returned Unbinder is released in onDestroyView, which clears these view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getUserId() {
        // Falls back to an empty string when no user id is stored.
        return SpUtils.getString(ProjectApplication.context, "user_id", "");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GroupSpinnerAdapter(folderRows);
        mRfSp.setAdapter(adapter);
        // In offline mode the spinner lists the local folders.
        if (SpUtils.getBoolean(activity, "key_show_offline_mode", false)) {   //离线模式
            // onClick reads the same key with the same default, so the folders listed and the
            // store the subscription goes to follow the same mode.
            presenter.loadLocalGroups();
        } else {
            presenter.loadGroups();
        }
        // Focus moving to the background layout closes the soft keyboard.
        frLlBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Hides the keyboard for the whole window, using the root view's token.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast comes before the listener check, so a context that is not an Activity fails
        // with a ClassCastException.
        activity = (Activity) context;
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void showGroup(ResGroup group) {
        //获取数据后显示
        if (folderRows != null) {
            folderRows.clear();
        }
        // Rows are added only for a successful response with at least one row; otherwise the list
        // is just cleared.
        if (group.getRetCode() == 0 && group.getRetObj() != null && group.getRetObj().getRows().size() > 0) {
            ResGroup.RetObjBean.RowsBean rowsBean = new ResGroup.RetObjBean.RowsBean();
            // The prompt row goes first, so the spinner starts on it and the user must pick a real
            // folder.
            rowsBean.setName(getResources().getString(R.string.str_sel_favorite_folder));
            rowsBean.setId(NO_FOLDER_ID);
            folderRows.add(rowsBean);
            // Null rows are skipped, so server rows [A, null, B] become [prompt, A, B].
            for (ResGroup.RetObjBean.RowsBean row : group.getRetObj().getRows()) {
                if (row != null) {
                    folderRows.add(row);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showResult(ResBase result) {
        // A return code of 0 means success; the parent fragment must be an AddRssDialog, or the
        // cast below throws ClassCastException.
        if (result.getRetCode() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.str_a_few_moment_later));
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ((AddRssDialog) getParentFragment()).dismiss();
            // Subscribers to RefreshEvent can reload their lists after the add.
            EventBus.getDefault().post(new RefreshEvent(0));
        }
        // Runs for success and failure alike, so a success shows both toasts.
        ToastUtils.showToast(result.getRetMsg());
    }

    @Override
    public void showError(Throwable error) {
        ErrorHandler.handleError(error);
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled scan, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == scanRequestCode && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            ToastUtils.showToastForDuration(getResources().getString(R.string.str_permission_denied), Toast.LENGTH_LONG);
        } else if (requestCode == scanRequestCode) {
            // The scanner returns its decoded text under this extra key.
            String value = data.getStringExtra("extra_qr_result");
            // Only text starting with "http" is accepted, which includes "https" links; anything
            // else leaves the field unchanged.
            if (!value.startsWith("http")) {
                ToastUtils.showToastForDuration(getResources().getString(R.string.str_url_address_error), Toast.LENGTH_LONG);
                return;
            }
            mRfEtUrl.setText(value);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Makes later dispatchMessage calls do nothing.
        listener = null;
    }

    @OnClick({R.id.rf_btn_sure, R.id.rf_tv_scan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rf_btn_sure:
                // Checks run in order: name, link, link prefix, folders exist, a folder is picked;
                // the first failure shows a toast and stops.
                String name = mRfEtName.getText().toString().trim();
                String url = mRfEtUrl.getText().toString().trim();
                // Stays empty when the spinner has no items, i.e. when there are no folders.
                String folderId = "";
                // Example: with folders loaded but the prompt still selected, folderId becomes
                // "-1" and the prompt check below rejects it.
                if (mRfSp.getSelectedItem() != null) {
                    folderId = ((ResGroup.RetObjBean.RowsBean) mRfSp.getSelectedItem()).getId();
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getResources().getString(R.string.str_input_source_name));
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(getResources().getString(R.string.str_input_source_link));
                    return;
                }
                if (!url.startsWith("http")) {
                    ToastUtils.showToast(getResources().getString(R.string.str_input_right_source_link));
                    return;
                }
                if (TextUtils.isEmpty(folderId)) {
                    ToastUtils.showToast(getResources().getString(R.string.str_add_favorite_folder));
                    return;
                }
                // The prompt row is the only row with this id, so this catches "nothing picked
                // yet".
                if (NO_FOLDER_ID.equals(folderId)) {
                    ToastUtils.showToast(getResources().getString(R.string.str_sel_favorite_folder));
                    return;
                }

                // The same preference chosen in onViewCreated decides between the local and the
                // remote add.
                if (SpUtils.getBoolean(activity, "key_show_offline_mode", false)) {  //离线模式
                    presenter.addLocalSubscription(name, url, folderId);
                } else {
                    presenter.addSubscription(name, url, folderId);
                }
                break;
            case R.id.rf_tv_scan:
                // needsPermissions returns true when something is missing, so the negation means
                // every permission is granted.
                if (!needsPermissions()) {
                    // The result comes back in onActivityResult under the same code as the
                    // permission request.
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    startActivityForResult(intent, scanRequestCode);
                } else {
                    checkAndRequestPermissions();
                }
                break;
        }
    }

    /**
     * Hosts must implement this; onAttach throws otherwise.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
