/*
 * Shows a folder spinner filled from GroupSelectPresenter and a save button. onViewCreated binds
 * the adapter and requests the group list, and the presenter answers through showGroupList, which
 * rebuilds the shared list with a leading prompt row. The save button only shows a toast and saves
 * nothing. Hosts must implement OnFragmentInteractionListener.
 */
package com.hb.zr_pro.ui.subscribe.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.image.ToastUtils;

import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.ui.main.contract.GroupListContract;
import com.hb.zr_pro.ui.main.presenter.GroupSelectPresenter;
import com.hb.zr_pro.ui.subscribe.adapter.GroupSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.hb.rssai.R;

public class SiteFragment extends Fragment implements GroupListContract.GroupListView {

    @BindView(R.id.sf_sp)
    Spinner mSfSp;
    @BindView(R.id.sf_btn_save)
    Button mSfBtnSave;
    private GroupSpinnerAdapter adapter;
    /**
     * Passed to the adapter in onViewCreated; showGroupList clears and refills this same list.
     */
    private List<ResGroup.RetObjBean.RowsBean> folderRows = new ArrayList<>();

    public SiteFragment() {
        // Required empty public constructor
    }

    /**
     * Ignored; the presenter is built in onCreate instead.
     */
    @Override
    public void setPresenter(GroupListContract.GroupListPresenter presenter) {
    }

    /**
     * Id given to the prompt row that showGroupList puts first.
     */
    private static final String NO_FOLDER_ID = "-1";

    Unbinder unbinder;
    private GroupSelectPresenter presenter;
    private OnFragmentInteractionListener listener;

    public void dispatchMessage(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    public static SiteFragment newInstance(String param1, String param2) {
        return new SiteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists; it is first used in onViewCreated.
        presenter = new GroupSelectPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_site, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadGroupList, because showGroupList notifies it.
        adapter = new GroupSpinnerAdapter(folderRows);
        mSfSp.setAdapter(adapter);
        // Unlike RssFragment, there is no offline branch here; the list is always loaded through
        // this one call.
        presenter.loadGroupList();

        // The button only reports that the function is unavailable; the selected folder is never
        // read.
        mSfBtnSave.setOnClickListener(v -> ToastUtils.showToast(getResources().getString(R.string.str_no_func)));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener makes attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Makes later dispatchMessage calls do nothing.
        listener = null;
    }

    /**
     * Same list-building as RssFragment: a prompt row first, then the non-null rows. On failure or
     * no rows, the spinner is left empty.
     */
    @Override
    public void showGroupList(ResGroup group) {
        if (folderRows != null) {
            folderRows.clear();
            // Notifying right after clearing makes the spinner show the empty list even when no
            // rows are added below.
            adapter.notifyDataSetChanged();
        }
        if (group.getRetCode() == 0 && group.getRetObj() != null && group.getRetObj().getRows().size() > 0) {
            ResGroup.RetObjBean.RowsBean rowsBean = new ResGroup.RetObjBean.RowsBean();
            rowsBean.setName(getResources().getString(R.string.str_sel_favorite_folder));
            rowsBean.setId(NO_FOLDER_ID);
            folderRows.add(rowsBean);
            for (ResGroup.RetObjBean.RowsBean row : group.getRetObj().getRows()) {
                if (row != null) {
                    folderRows.add(row);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(Throwable error) {
        ErrorHandler.handleError(error);
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.showToast(str);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
