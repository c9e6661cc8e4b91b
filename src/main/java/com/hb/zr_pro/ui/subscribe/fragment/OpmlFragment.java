/*
 * Lets a signed-in user import RSS subscriptions from an OPML document, either picked as a local
 * file or typed as a URL, inside a parent AddRssDialog. A click first checks for a stored token,
 * then either asks for storage permission and opens a file picker, or starts UrlImportTask with
 * the entered address; the picked file is resolved to a path and handed to FileImportTask. Each
 * task parses outlines off the UI thread, saves each top-level or child outline that has an xmlUrl
 * through ReadRecords and passes its name and URL to the presenter, while ProgressHandler sets the
 * bar's maximum and publishProgress advances it. On success the dialog is dismissed and a
 * RefreshEvent is posted on EventBus.
 */
package com.hb.zr_pro.ui.subscribe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.image.OpmlParser;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.ToastUtils;
import app.image.UriUtils;

import com.app.common.event.RefreshEvent;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.RssSource;
import com.hb.zr_pro.runtimePermissions.PermissionChecker;
import com.hb.zr_pro.runtimePermissions.PermissionsActivity;
import com.hb.zr_pro.ui.main.contract.GroupContract;
import com.hb.zr_pro.ui.main.presenter.AddSubscriptionPresenter;
import com.hb.zr_pro.ui.main.view.AddRssDialog;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.rometools.opml.feed.opml.Outline;
import com.rometools.rome.io.XmlReader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Implements GroupView so the presenter reports each add back here; the click handling is wired by
 * the binding class, which calls onClick for both buttons.
 */
public class OpmlFragment extends Fragment implements GroupContract.GroupView, View.OnClickListener {

    /**
     * Passed both to the checker and to PermissionsActivity, so the check and the request always
     * cover the same list.
     */
    static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Name and URL of the outline being added; the import tasks overwrite both for each outline
     * and hand them to the presenter right after.
     */
    String sourceName = "";
    String sourceUrl = "";
    @BindView(R.id.of_btn_sure)
    Button mOfBtnSure;
    @BindView(R.id.of_et_url)
    EditText mOfEtUrl;
    @BindView(R.id.of_progress_bar)
    ProgressBar mOfProgressBar;
    @BindView(R.id.of_btn_opml_file)
    Button mOfBtnOpmlFile;
    Unbinder unbinder;

    @BindView(R.id.fo_ll_bg)
    LinearLayout foLlBg;

    private PermissionChecker permissionChecker;

    private FileImportTask fileTask;
    private UrlImportTask urlTask;

    /**
     * Request codes that onActivityResult uses to tell the picker result apart from the permission
     * screen.
     */
    private int pickFileRequestCode = 2;
    private final int permissionRequestCode = 4;

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null only while
     * detached.
     */
    private OnFragmentInteractionListener listener;
    protected Activity activity;

    /**
     * Both parameters are ignored; the fragment takes no arguments.
     */
    public static OpmlFragment newInstance(String param1, String param2) {
        return new OpmlFragment();
    }

    /**
     * Receives the what == 0 message from both import tasks to set the bar's maximum; it reaches
     * the fragment only through a weak reference.
     */
    ProgressHandler handler = new ProgressHandler(this);


    /**
     * Returns true when storage can be read now: always below API 23, otherwise only if none of
     * STORAGE_PERMISSIONS is missing. When it returns false the permission screen has already been
     * started, so the caller simply stops and the user must click again.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = !permissionChecker.needsPermissions(STORAGE_PERMISSIONS);
            if (!hasPermission) {
                requestStoragePermission();
                return false;
            }
        }
        return true;
    }

    private void requestStoragePermission() {
        // Started from the host activity with permissionRequestCode as its request code.
        PermissionsActivity.startForResult(activity, permissionRequestCode, STORAGE_PERMISSIONS);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both need the activity, so they are built here; the presenter must exist before any
        // import task runs because the tasks call it directly.
        permissionChecker = new PermissionChecker(getActivity());
        presenter = new AddSubscriptionPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opml, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //背景获得焦点时隐藏软键盘
        foLlBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached for system services, preferences, intents and content queries throughout the
        // fragment and its tasks.
        activity = (Activity) context;
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // A host that does not implement the listener is treated as a programming error and
            // fails at attach time.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first, then any running task is cancelled; cancel(true) also
        // interrupts the worker thread, and a cancelled AsyncTask does not run onPostExecute.
        unbinder.unbind();
        if (fileTask != null && !fileTask.isCancelled()) {
            fileTask.cancel(true);
        }
        if (urlTask != null && !urlTask.isCancelled()) {
            urlTask.cancel(true);
        }
    }

    /**
     * Callback the host activity must implement; deliverUri forwards a Uri to it when attached.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void deliverUri(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public String getUserId() {
        return SpUtils.getString(activity, "user_id", "");
    }


    /**
     * Handler that lets the background work set the progress bar's maximum on the thread the
     * handler belongs to.
     */
    private static class ProgressHandler extends Handler {

        WeakReference<OpmlFragment> fragmentRef;

        public ProgressHandler(OpmlFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, where arg1 carries the total number of steps the bar
            // should show.
            if (msg.what == 0) {
                fragmentRef.get().mOfProgressBar.setMax(msg.arg1);
            }

        }
    }

    /**
     * Imports a local OPML file: the fragment is held weakly until onPreExecute, which then keeps
     * a strong reference in fragment for doInBackground, progress and onPostExecute.
     */
    private static class FileImportTask extends AsyncTask<File, Integer, String> {
        WeakReference<OpmlFragment> fragmentRef;
        OpmlFragment fragment;

        public FileImportTask(OpmlFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the number of steps finished so far, counted against the maximum sent
            // through the handler.
            fragment.mOfProgressBar.setProgress(values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resolved once on the UI thread; every later callback of this task uses this field.
            fragment = fragmentRef.get();
            fragment.mOfProgressBar.setVisibility(View.VISIBLE);
            // The maximum stays 0 until the handler message from doInBackground sets the real
            // total.
            fragment.mOfProgressBar.setMax(0);
            fragment.mOfProgressBar.setProgress(0);
            // The file button is disabled and the URL confirm button hidden so no second import
            // starts while this one runs; onPostExecute restores both.
            fragment.mOfBtnOpmlFile.setEnabled(false);
            fragment.mOfBtnSure.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(File... params) {

            // parseOpmlFile returns null on any parse error, which ends in "failure" below.
            List<Outline> outlines = fragment.parseOpmlFile(params[0]);
            if (outlines != null && outlines.size() > 0) {
                //先判断是否需要去掉一级目录
                boolean needRemoveFirstGroup = false;
                int sourceCount = 0;
                // A single top-level outline with children is treated as a wrapper folder.
                // Example: one folder with 12 feeds gives a maximum of 12 and a step per child;
                // five top-level outlines give a maximum of 5 and a step per top-level outline,
                // however many children each has.
                if (outlines.size() == 1 && outlines.get(0).getChildren() != null && outlines.get(0).getChildren().size() > 0) {
                    needRemoveFirstGroup = true;//如果第一级目录内存在item目录,则要去掉一个等级
                    sourceCount = outlines.get(0).getChildren().size();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = sourceCount;
                    fragment.handler.sendMessage(message);
                } else {
                    sourceCount = outlines.size();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = sourceCount;
                    fragment.handler.sendMessage(message);
                }

                int progress = 0;
                // Only top-level outlines and their direct children are read; deeper nesting is
                // not visited.
                for (Outline outline : outlines) {
                    if (!TextUtils.isEmpty(outline.getXmlUrl())) {
                        RssSource source = new RssSource();
                        // The title is preferred and the text is the fallback for the display
                        // name.
                        if (!TextUtils.isEmpty(outline.getTitle())) {
                            byte[] bytes = outline.getTitle().getBytes();
                            String decodedName = new String(bytes, StandardCharsets.UTF_8);
                            source.setName(decodedName);
                            fragment.sourceName = decodedName;
                        } else if (!TextUtils.isEmpty(outline.getText())) {
                            byte[] bytes = outline.getText().getBytes();
                            String decodedName = new String(bytes, StandardCharsets.UTF_8);
                            source.setName(decodedName);
                            fragment.sourceName = decodedName;
                        }

                        source.setLink(outline.getXmlUrl());
                        // The source is recorded locally before the presenter is asked to add it.
                        ReadRecords.save(source);
                        fragment.sourceUrl = outline.getXmlUrl();

                        try {
                            // Paces the presenter calls by 200 ms per feed, so a file with 50
                            // feeds spends at least 10 seconds sleeping.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The offline-mode preference chooses a local add; otherwise the remote
                        // add is called with group "-1".
                        if (SpUtils.getBoolean(fragment.getActivity(), "key_show_offline_mode", false)) {
                            fragment.presenter.addLocalSubscription(fragment.sourceName, fragment.sourceUrl);
                        } else {
                            fragment.presenter.addSubscription(fragment.sourceName, fragment.sourceUrl, "-1");
                        }

                    }
                    // Same steps as above, applied to each direct child of the current outline.
                    for (Outline outlineChild : outline.getChildren()) {
                        if (!TextUtils.isEmpty(outlineChild.getXmlUrl())) {
                            RssSource source = new RssSource();
                            if (!TextUtils.isEmpty(outlineChild.getTitle())) {
                                byte[] bytes = outlineChild.getTitle().getBytes();
                                String decodedName = new String(bytes, StandardCharsets.UTF_8);
                                source.setName(decodedName);
                                fragment.sourceName = decodedName;
                            } else if (!TextUtils.isEmpty(outlineChild.getText())) {
                                byte[] bytes = outlineChild.getText().getBytes();
                                String decodedName = new String(bytes, StandardCharsets.UTF_8);
                                source.setName(decodedName);
                                fragment.sourceName = decodedName;
                            }
                            source.setLink(outlineChild.getXmlUrl());
                            ReadRecords.save(source);
                            fragment.sourceUrl = outlineChild.getXmlUrl();

                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (SpUtils.getBoolean(fragment.getActivity(), "key_show_offline_mode", false)) {
                                fragment.presenter.addLocalSubscription(fragment.sourceName, fragment.sourceUrl);
                            } else {
                                fragment.presenter.addSubscription(fragment.sourceName, fragment.sourceUrl, "-1");
                            }

                        }
                        // In the wrapper-folder case each child is one step, matching the maximum
                        // taken from the child count.
                        if (needRemoveFirstGroup) {
                            progress++;
                            publishProgress(progress);
                        }
                    }
                    // Otherwise each top-level outline is one step, matching the maximum taken
                    // from the top-level count.
                    if (!needRemoveFirstGroup) {
                        progress++;
                        publishProgress(progress);
                    }
                }
                // Reached whenever parsing gave at least one outline, even if none had an xmlUrl.
                return "success";
            }
            return "failure";
        }

        @Override
        protected void onPostExecute(String s) {
            // Undoes the button changes made in onPreExecute, on both success and failure.
            fragment.mOfBtnOpmlFile.setEnabled(true);
            fragment.mOfBtnSure.setVisibility(View.VISIBLE);
            // On success the parent fragment must be an AddRssDialog, since it is cast and
            // dismissed; RefreshEvent(0) lets subscribers reload their lists.
            if ("success".endsWith(s)) {
                Log.d("zr_log", "onPostExecute==================>" + s);
                InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.getView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                ToastUtils.showToast("\u6570\u636e\u83b7\u53d6\u9700\u8981\u4e00\u5c0f\u6bb5\u65f6\u95f4\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\uff01");
                ((AddRssDialog) fragment.getParentFragment()).dismiss();
                EventBus.getDefault().post(new RefreshEvent(0));
            } else if ("failure".endsWith(s)) {
                ToastUtils.showToast(fragment.getContext().getString(R.string.str_load_opml_file_error));
            } else {
                ToastUtils.showToast(fragment.getContext().getString(R.string.str_unknown_error));
            }
        }
    }

    /**
     * Imports from an OPML URL: the same save-and-add steps as FileImportTask, but with no pause
     * between feeds, progress always counted per top-level outline, and the confirm button
     * disabled while the file button is hidden.
     */
    private static class UrlImportTask extends AsyncTask<String, Integer, String> {

        WeakReference<OpmlFragment> fragmentRef;
        OpmlFragment fragment;

        public UrlImportTask(OpmlFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            fragment.mOfProgressBar.setProgress(values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            fragment = fragmentRef.get();
            fragment.mOfProgressBar.setVisibility(View.VISIBLE);
            fragment.mOfProgressBar.setMax(0);
            fragment.mOfProgressBar.setProgress(0);
            fragment.mOfBtnSure.setEnabled(false);
            fragment.mOfBtnOpmlFile.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The download and parse both happen here, off the UI thread; a bad address or parse
            // error gives null.
            List<Outline> outlines = fragment.parseOpmlUrl(params[0]);

            if (outlines != null && outlines.size() > 0) {
                Message message = Message.obtain();
                message.what = 0;
                // The maximum is always the top-level count. Example: one folder holding 12 feeds
                // gives a maximum of 1, and the bar jumps from 0 to 1 only after all 12 children
                // are added.
                message.arg1 = outlines.size();
                fragment.handler.sendMessage(message);
                int progress = 0;
                for (Outline outline : outlines) {
                    if (!TextUtils.isEmpty(outline.getXmlUrl())) {
                        RssSource source = new RssSource();
                        // An outline without a title is named by its text, as in the file import.
                        byte[] bytes = (TextUtils.isEmpty(outline.getTitle()) ? outline.getText() : outline.getTitle()).getBytes();
                        String decodedName = new String(bytes, StandardCharsets.UTF_8);
                        source.setName(decodedName);
                        fragment.sourceName = decodedName;
                        source.setLink(outline.getXmlUrl());
                        ReadRecords.save(source);
                        fragment.sourceUrl = outline.getXmlUrl();
                        if (SpUtils.getBoolean(fragment.getActivity(), "key_show_offline_mode", false)) {
                            fragment.presenter.addLocalSubscription(fragment.sourceName, fragment.sourceUrl);
                        } else {
                            fragment.presenter.addSubscription(fragment.sourceName, fragment.sourceUrl, "-1");
                        }
                    }
                    // Direct children are added the same way; deeper levels are not visited.
                    for (Outline outlineChild : outline.getChildren()) {
                        if (!TextUtils.isEmpty(outlineChild.getXmlUrl())) {
                            RssSource source = new RssSource();
                            byte[] bytes = (TextUtils.isEmpty(outlineChild.getTitle()) ? outlineChild.getText() : outlineChild.getTitle()).getBytes();
                            String decodedName = new String(bytes, StandardCharsets.UTF_8);
                            source.setName(decodedName);
                            fragment.sourceName = decodedName;
                            source.setLink(outlineChild.getXmlUrl());
                            ReadRecords.save(source);
                            fragment.sourceUrl = outlineChild.getXmlUrl();
                            if (SpUtils.getBoolean(fragment.getActivity(), "key_show_offline_mode", false)) {
                                fragment.presenter.addLocalSubscription(fragment.sourceName, fragment.sourceUrl);
                            } else {
                                fragment.presenter.addSubscription(fragment.sourceName, fragment.sourceUrl, "-1");
                            }

                        }
                    }
                    // One step per top-level outline, after its children are done.
                    progress++;
                    publishProgress(progress);
                }
                return "success";
            }
            return "failure";
        }

        @Override
        protected void onPostExecute(String s) {
            // Restores the button state changed in onPreExecute.
            fragment.mOfBtnSure.setEnabled(true);
            fragment.mOfBtnOpmlFile.setVisibility(View.VISIBLE);
            if ("success".endsWith(s)) {
                ((AddRssDialog) fragment.getParentFragment()).dismiss();
                InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.getView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                EventBus.getDefault().post(new RefreshEvent(0));
            } else if ("failure".endsWith(s)) {
                ToastUtils.showToast(fragment.getContext().getString(R.string.str_load_opml_file_error));
            } else {
                ToastUtils.showToast(fragment.getContext().getString(R.string.str_unknown_error));
            }
        }
    }

    /**
     * Rome's XmlReader falls back to the default encoding when the file declares none; the setting
     * is a process-wide static. Any exception while opening or parsing returns null.
     */
    private List<Outline> parseOpmlFile(File file) {
        OpmlParser opmlParser = OpmlParser.getInstance();
        XmlReader xmlReader;
        try {
            XmlReader.setDefaultEncoding("UTF-8");
            xmlReader = new XmlReader(file);
            return opmlParser.parse(xmlReader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A malformed address throws from new URL and is caught by the outer block, returning null.
     */
    private List<Outline> parseOpmlUrl(String address) {
        OpmlParser opmlParser = OpmlParser.getInstance();
        XmlReader xmlReader;
        try {
            URL url = new URL(address);
            try {
                XmlReader.setDefaultEncoding("UTF-8");
                xmlReader = new XmlReader(url);
            } catch (IOException e) {
                e.printStackTrace();
                xmlReader = null;
            }
            return opmlParser.parse(xmlReader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both buttons first require a saved token; without one the login screen is opened and nothing
     * else happens.
     */
    @Override
    @OnClick({R.id.of_btn_opml_file, R.id.of_btn_sure})
    public void onClick(View view) {
        String token = SpUtils.getString(activity, "token", "");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.of_btn_opml_file:
                if (checkStoragePermission()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any file type can be picked; the extension is checked only after the picker
                    // returns.
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, pickFileRequestCode);
                }
                break;
            case R.id.of_btn_sure:
                String input = mOfEtUrl.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(getContext().getString(R.string.str_input_right_opml_url));
                    return;
                }
                // A new task is created per click; its onPreExecute disables this button until it
                // finishes.
                urlTask = new UrlImportTask(this);
                urlTask.execute(input);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == permissionRequestCode && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                ToastUtils.showToastForDuration(
                        "\u672a\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u8fdb\u884c\u4e0b\u4e00\u6b65\u64cd\u4f5c\u3002",
                        Toast.LENGTH_LONG);
                ((AddRssDialog) getParentFragment()).dismiss();

            } else if (requestCode == permissionRequestCode) {
                ToastUtils.showToastForDuration("\u6388\u6743\u5b58\u50a8\u6743\u9650\u6210\u529f\u3002", Toast.LENGTH_LONG);
            } else if (requestCode == pickFileRequestCode) {
                // The picker result carries the chosen document's Uri in its data.
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String filePathResult;
                    // A file Uri already holds the path; above API 19 UriUtils resolves other
                    // Uris; older versions query the media data column.
                    if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                        filePathResult = fileUri.getPath();
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) { //4.4以上
                        filePathResult = UriUtils.getRealPath(activity, fileUri);
                    } else {
                        filePathResult = getPathFromUri(fileUri);
                    }
                    if (filePathResult != null) {
                        File docFile = new File(filePathResult);
                        // The resolved path must point to an existing file before its name is
                        // checked.
                        if (docFile.exists()) {
                            String localFilePath = docFile.getAbsolutePath();
                            if (TextUtils.isEmpty(localFilePath)) {
                                ToastUtils.showToast(getContext().getString(R.string.str_opml_file_path_error));
                                return;
                            }
                            // The check is case-sensitive: "feeds.opml" and "feeds.xml" pass,
                            // "feeds.OPML" is rejected.
                            if (!localFilePath.endsWith(".opml") && !localFilePath.endsWith(".xml")) {
                                ToastUtils.showToast(getContext().getString(R.string.str_file_extention_error));
                                return;
                            }

                            // The task keeps the fragment weakly and reads this file on its worker
                            // thread.
                            fileTask = new FileImportTask(this);
                            fileTask.execute(docFile);

                        } else {
                            ToastUtils.showToast(getContext().getString(R.string.str_file_no_exisit));
                        }
                    } else {
                        ToastUtils.showToast(getContext().getString(R.string.str_file_cannot_recognized));
                    }

                } else {
                    ToastUtils.showToast(getContext().getString(R.string.str_file_read_fail));
                }
            }
        }
    }

    /**
     * Reads the media data column from the first row of the query for the Uri; returns null when
     * the query gives no cursor or no rows.
     */
    public String getPathFromUri(Uri uri) {
        String filePathResult;
        String filePathColumn = MediaStore.Images.ImageColumns.DATA;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{filePathColumn}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn);
            filePathResult = cursor.getString(columnIndex);
            cursor.close();
        } else {
            filePathResult = null;
        }

        return filePathResult;
    }

    //-------------------------------MVP-----------------------------//

    private AddSubscriptionPresenter presenter;

    /**
     * Called by the presenter once per added subscription; the result is only logged.
     */
    @Override
    public void showResult(ResBase resBase) {
        Log.d("zr_log", "showAddResult==================>" + resBase.getRetMsg());
    }

    @Override
    public void showGroup(ResGroup groupData) {

    }

    @Override
    public void setPresenter(GroupContract.GroupPresenter presenter) {

    }

    /**
     * Each failed add shows its own toast, so one import can show several.
     */
    @Override
    public void showError(Throwable e) {
        Log.d("zr_log", "showFail==================>" + e.getMessage());
        ToastUtils.showToast(getContext().getString(R.string.str_load_source_error) + e.getMessage());
    }

    @Override
    public void showLoading() {


    }

    /**
     * Shows any message the presenter sends as a toast.
     */
    @Override
    public void showMessage(String s) {
        ToastUtils.showToast(s);
    }


}
