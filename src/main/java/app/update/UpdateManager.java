/*
 * Downloads an app update package over HTTP and guides the user through installing it. Version
 * details come from the static fields of UpdateChecker and from preferences stored under the key
 * constants. The dialogs copy the preference values back into those statics, then offer to install
 * or to start a download. startDownload runs downloadTask on a new thread, which streams the
 * response to update.apk in an external directory, or to app-private storage when no directory is
 * available. UpdateHandler receives progress and completion messages, updates the progress views
 * and then shows the install dialog. openApk hands the file to the system installer through a
 * FileProvider URI on API 24+ or a file URI below that.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.callback.AppResourceIds;
import app.update.dialog.UpdateDialog;
import app.image.SpUtils;
import app.image.SdCardUtils;
import app.image.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
    private static String logTag = "zr_log";
    /**
     * Preference keys that the dialogs and checkAndPrompt read for the update URL, version name,
     * version code, change notes and mandatory flag.
     */
    public static final String updateUrlKey = "ver_updateurl";
    public static final String versionNameKey = "ver_vername";
    public static final String versionCodeKey = "ver_vercode";
    public static final String versionContentKey = "ver_content";
    public static final String mandatoryUpdateKey = "mandatory_update";
    public static final String backupUpdateUrlKey = "ver_bak_updateurl";
    public static final String clockIconKey = "ver_ic_clock";

    /**
     * Holds the absolute path of the package last passed to the installer. openApk writes it,
     * startDownload clears it to empty, and checkAndPrompt reads it to decide whether to download
     * again.
     */
    private static final String doneUrlKey = "key_new_apk_done_url";
    /**
     * The external package path is sdPath + this directory + apkFileName; writeFallbackApk stores
     * the same file name in the app's files directory.
     */
    private static final String updateDirName = "/GeneralUpdateLib/";
    private static final String apkFileName = "update.apk";

    private Context context;
    /**
     * Static, so all instances share it. The constructor, checkAndPrompt and both dialogs
     * overwrite it, and downloadTask reads it only when the thread runs, so the last write before
     * that wins.
     */
    private static String downloadUrl = "";
    UpdateHandler handler;
    // 下载状态
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_FINISHED = 2;
    private String appName;
    /**
     * Percentage written by the download thread and read by UpdateHandler when it refreshes the
     * progress views.
     */
    private int progress;
    /**
     * Set by the cancel button and checked after each chunk is written. Nothing in this class
     * resets it, so an instance stays cancelled once set.
     */
    private boolean cancelled = false;

    private ProgressBar progressBar;
    private TextView progressText;
    private Thread downloadThread;
    /**
     * Null until downloadTask asks storage for a path; openApk reuses it so it looks in the
     * directory the download went to.
     */
    private String sdPath = null;
    private String versionName = "0";
    /**
     * When the stored mandatory preference equals this value, the dialogs drop the "next time"
     * button and the progress dialog gets no cancel button.
     */
    private String mandatoryFlag = "1";

    /**
     * Minimum free space passed to SdCardUtils.getAvailableSdPath when choosing an external
     * directory.
     */
    private static double minFreeSpaceMb = 50;

    public UpdateManager(Context context) {
        // Copies the checker's current URL into the shared static and caches the progress label
        // prefix. The no-argument Handler binds to the constructing thread's Looper, so the
        // manager must be created on a thread that has one.
        this.context = context;
        downloadUrl = UpdateChecker.downloadUrl;
        appName = context.getResources().getString(AppResourceIds.StringResourceIds.str_download_app);
        handler = new UpdateHandler(this);
    }

    public static String getUpdateContent() {
        return UpdateChecker.content;
    }

    public static String getUpdateUrl() {
        return UpdateChecker.downloadUrl;
    }

    public static String getVersionCode() {
        // Appends an empty string to turn the integer code into text.
        return UpdateChecker.latestVerCode + "";
    }

    public static String getUpdateVersionName() {
        return UpdateChecker.latestVerName;
    }

    /**
     * 打开apk文件
     */
    private void openApk() {
        String dir;
        // If no download has run in this instance, storage is queried again and may return a
        // different directory than the one used earlier.
        if (TextUtils.isEmpty(sdPath)) {
            dir = SdCardUtils.getAvailableSdPath(minFreeSpaceMb);
        } else {
            dir = sdPath;
        }
        File apkFile = new File(dir + updateDirName + apkFileName);
        // No external copy exists, so this branch assumes the file writeFallbackApk placed in the
        // app's private files directory.
        if (!apkFile.exists()) {
            String dirPath = context.getFilesDir().getPath();//内部存储目录
            apkFile = new File(context.getFilesDir(), apkFileName);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Applies chmod to the whole files directory, because installers below API 24 read
                // the file directly through a file URI.
                grantExecutePermission(dirPath);//7.0以下用file://安装，为目录设置777权限；7.0起用FileProvider，目录保持私有
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            // The path is saved before the permission check, so it is recorded even if the method
            // returns early to open settings.
            SpUtils.putString(context, doneUrlKey, apkFile.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //适配Android 7.0
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                //如果是8.0，不允许安装外部软件，则弹出提示，让用户同意安装之后才行
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Without permission to install unknown apps, the settings page opens instead
                    // and the method returns; the user must then trigger install again.
                    boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                    if (!haveInstallPermission) {
                        openInstallSettings(context);
                        return;
                    }
                }
            } else {
                // Builds the same path as apkFile, from the files directory, a separator and the
                // file name.
                data = Uri.parse("file://" + dirPath + File.separator + apkFileName);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            Log.d(logTag, "file://" + dirPath + File.separator + apkFileName);
        } else {
            // Same intent as the branch above, but it targets the package in the external update
            // directory.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            SpUtils.putString(context, doneUrlKey, apkFile.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //适配Android 7.0
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                //如果是8.0，不允许安装外部软件，则弹出提示，让用户同意安装之后才行
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                    if (!haveInstallPermission) {
                        openInstallSettings(context);
                        return;
                    }
                }
            } else {
                data = Uri.parse("file://" + apkFile.toString());
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            }
            Log.d(logTag, "file://" + apkFile.toString());
            context.startActivity(intent);
        }
    }

    /**
     * 显示安装包提示框
     */
    private void showInstallDialog() {
        // Reads the cached update details from preferences rather than from UpdateChecker, then
        // writes them back into UpdateChecker's statics so the static getters match what the
        // dialog shows.
        if (context == null) {
            Log.d(logTag, "上下文已不存在");
            return;
        }
        String updateUrl = SpUtils.getString(context, updateUrlKey, "");
        String newVerName = SpUtils.getString(context, versionNameKey, "1");
        String newVerCode = SpUtils.getString(context, versionCodeKey, "1");
        String content = SpUtils.getString(context, versionContentKey, "");
        String mandatory = SpUtils.getString(context, mandatoryUpdateKey, "");
        downloadUrl = updateUrl;
        UpdateChecker.downloadUrl = updateUrl;
        // Integer.parseInt throws NumberFormatException if extractDigits yields an empty or
        // non-numeric string, or one too large for an int. A missing name defaults to "1".
        UpdateChecker.latestVersionNumber = Integer.parseInt(StringUtils.extractDigits(newVerName));
        // A missing code defaults to "1"; a stored non-numeric code throws here before any dialog
        // is built.
        UpdateChecker.latestVerCode = Integer.parseInt(newVerCode);
        UpdateChecker.content = content;

        UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitle(UpdateChecker.getAppName(context) + context.getResources().getString(AppResourceIds.StringResourceIds.str_ver_update));
        // The message is "V", the version name, the update-record label, a CRLF, then the change
        // notes.
        updateDialog.setMessage("V" + newVerName + context.getResources().getString(AppResourceIds.StringResourceIds.str_update_record) + "\r\n" + content);
        updateDialog.setDownloadUrl(updateUrl);
        // Hides the progress, background-download and URL views, because the package is already on
        // the device and only needs installing.
        updateDialog.setProgressBarVisibility(View.GONE);
        updateDialog.setBackgroundDownloadVisibility(View.GONE);
        updateDialog.setDownloadUrlVisibility(View.GONE);
        //根据后台标志决定是否显示右边按钮
        if (!TextUtils.isEmpty(mandatory) && mandatoryFlag.equals(mandatory)) {
            updateDialog.addLeftButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_click_install), view -> {
                updateDialog.dismiss();
                openApk();
            });
        } else {
            updateDialog.addLeftButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_click_install), view -> {
                updateDialog.dismiss();
                openApk();
            });
            updateDialog.addRightButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_next_time_talk), view -> {
                updateDialog.dismiss();
            });
        }
    }

    /**
     * 弹出升级提示窗
     */
    private void showUpgradeDialog() {
        if (context == null) {
            Log.d(logTag, "上下文已不存在");
            return;
        }
        // Loads and publishes details the same way as showInstallDialog, but the main button
        // starts a download instead of opening the package.
        String updateUrl = SpUtils.getString(context, updateUrlKey, "");
        String newVerName = SpUtils.getString(context, versionNameKey, "1");
        String newVerCode = SpUtils.getString(context, versionCodeKey, "1");
        String content = SpUtils.getString(context, versionContentKey, "");
        String mandatory = SpUtils.getString(context, mandatoryUpdateKey, "");
        downloadUrl = updateUrl;
        UpdateChecker.downloadUrl = updateUrl;
        UpdateChecker.latestVersionNumber = Integer.parseInt(StringUtils.extractDigits(newVerName));
        UpdateChecker.latestVerCode = Integer.parseInt(newVerCode);
        UpdateChecker.content = content;

        UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitle(UpdateChecker.getAppName(context) + context.getResources().getString(AppResourceIds.StringResourceIds.str_ver_update));
        updateDialog.setMessage("V" + newVerName + context.getResources().getString(AppResourceIds.StringResourceIds.str_update_record) + "\r\n" + content);
        updateDialog.setDownloadUrl(updateUrl);
        updateDialog.setProgressBarVisibility(View.GONE);
        //根据后台标志决定是否显示右边按钮
        if (!TextUtils.isEmpty(mandatory) && mandatoryFlag.equals(mandatory)) {
            updateDialog.addLeftButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_right_now_upgrade), view -> {
                updateDialog.dismiss();
                //强制更新，不可取消
                showProgressDialog(false);
            });
        } else {
            updateDialog.addLeftButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_right_now_upgrade), view -> {
                updateDialog.dismiss();
                showProgressDialog(true);
            });
            updateDialog.addRightButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_next_time_talk), view -> {
                updateDialog.dismiss();
            });
        }
    }

    public static String getBackupUpdateUrl() {
        return UpdateChecker.backupDownloadUrl;
    }

    public static String getClockFlag() {
        return UpdateChecker.clockFlag;
    }

    public static String getMandatoryUpdate() {
        return UpdateChecker.mandatoryUpdate;
    }

    /**
     * 外部手动调用检测更新的方法(仅弹窗)
     *
     * @param context 上下文
     */
    public static void launchUpgradeDialog(Context context) {
        // The new manager stays reachable through the dialog's button listeners and its handler
        // until the flow ends.
        new UpdateManager(context).showUpgradeDialog();
    }

    /**
     * 外部手动调用检测更新的方法(先检测本地是否有最新apk，如果有则弹出安装提示，如果未下载过则现在下载)
     *
     * @param context 上下文
     */
    public static void checkAndPrompt(Context context) {
        UpdateManager checkManager = new UpdateManager(context);
        // Replaces the URL the constructor copied from UpdateChecker with the one saved in
        // preferences.
        downloadUrl = SpUtils.getString(context, updateUrlKey, "");//URL注意修改地址
        String verCode = SpUtils.getString(context, versionCodeKey, "1");
        String uri = SpUtils.getString(context, doneUrlKey, "");
        File apkFile = new File(uri);
        if (apkFile.exists()) {
            // Installs only when the stored code is strictly greater than the installed one. For
            // example, stored "12" with installed 11 shows the install dialog; installed 12
            // downloads again. Integer.valueOf throws on a non-numeric stored code.
            if (!TextUtils.isEmpty(uri) && Integer.valueOf(verCode) > UpdateChecker.getVersionCode(context)) {
                checkManager.showInstallDialog();
            } else {
                checkManager.startDownload();
            }
        } else {
            // With no recorded package on disk, the download starts at once without showing a
            // dialog.
            checkManager.startDownload();
            Log.d(logTag, "文件不存在");
        }
    }

    /**
     * Static nested class, so it holds the manager only through owner, a strong reference set at
     * construction.
     */
    private static class UpdateHandler extends Handler {
        UpdateManager owner;

        public UpdateHandler(UpdateManager manager) {
            owner = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateManager manager = owner;
            switch (msg.what) {
                // Pushes the latest percentage to whichever views showProgressDialog stored; at 42
                // the label reads appName followed by "42%".
                case STATE_PROGRESS:
                    if (null != manager.progressBar) {
                        manager.progressBar.setProgress(manager.progress);
                    }
                    if (null != manager.progressText) {
                        manager.progressText.setText(manager.appName + manager.progress + "%");
                    }
                    // Drops any queued progress messages, so a backlog from a fast download
                    // collapses into the value already shown.
                    removeMessages(STATE_PROGRESS);
                    break;
                case STATE_FINISHED:
                    // The install dialog reads preferences again rather than using data from the
                    // download.
                    manager.showInstallDialog();
                    break;
            }
        }
    }

    /**
     * 下载文件到指定外部存储
     */
    private Runnable downloadTask = () -> {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Requesting identity encoding makes getContentLength report the raw byte count; it
            // returns -1 when the server sends no length.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            int lengthOfFile = connection.getContentLength();
            inputStream = connection.getInputStream();
            // Stored on the instance so openApk later looks in the same directory.
            sdPath = SdCardUtils.getAvailableSdPath(minFreeSpaceMb);
            Log.d(logTag, "availableSdPath路径==" + sdPath);
            if (sdPath != null) {
                File dir = new File(sdPath + updateDirName);
                String apkPath;
                File apkFile;
                // If mkdirs fails, apkFile stays null; opening a stream on it throws
                // NullPointerException, which the catch below sends to writeFallbackApk.
                if (!dir.exists()) {
                    // 文件夹不存在，创建该文件夹
                    if (dir.mkdirs()) {
                        apkPath = sdPath + updateDirName + apkFileName;
                        apkFile = new File(apkPath);
                    } else {
                        Log.d(logTag, "文件夹" + sdPath + updateDirName + "创建失败");
                        apkPath = null;
                        apkFile = null;
                    }
                } else {
                    apkPath = sdPath + updateDirName + apkFileName;
                    apkFile = new File(apkPath);
                }
                // Runs chmod on the target path before the file is written.
                grantExecutePermission(apkPath);
                outputStream = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                int numRead;
                int total = 0;
                while (true) {
                    numRead = inputStream.read(buffer);
                    // Only real reads are counted; the final -1 from read is not added to total.
                    if (numRead != -1) {
                        total += numRead;
                    }
                    Log.d(logTag, "" + total);
                    // Float division before scaling. For example, 512000 of 1024000 bytes gives
                    // 0.5 * 100 = 50.
                    progress = (int) (((float) total / lengthOfFile) * 100);
                    // 更新进度
                    handler.sendEmptyMessage(STATE_PROGRESS);
                    // The final read of -1 posts one more progress message at the full total, then
                    // the finish message, and leaves the loop without writing.
                    if (numRead <= 0) {
                        // 下载完成
                        handler.sendEmptyMessage(STATE_FINISHED);
                        break;
                    }
                    outputStream.write(buffer, 0, numRead);
                    // Cancelling is checked after the write, so the partial file stays on disk and
                    // no finish message is posted.
                    if (cancelled) {
                        break;
                    }
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } else {
                // No external path is available, so the response goes to private storage; no
                // output stream has been opened yet.
                writeFallbackApk(null, inputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Taken when the external file cannot be opened; falls back only if the response
            // stream was obtained.
            if (inputStream != null) {
                writeFallbackApk(outputStream, inputStream);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Covers the null-path cases above; the fallback opens its own stream, so the one
            // passed in is not used.
            writeFallbackApk(outputStream, inputStream);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                // connection is still null when URL parsing or opening failed, so this call throws
                // NullPointerException, which the catch below absorbs.
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes the rest of inputStream to update.apk in the app's private files directory, posting
     * the finish message at end of stream; it posts no progress messages.
     */
    private void writeFallbackApk(FileOutputStream outputStream,InputStream inputStream){
        //备选（无内存卡写入）------------------
        Log.d(logTag,"内存卡无效或容量无效，尝试将apk存放在应用内,注意添加读写权限。");
        try {
            // Replaces the stream argument, so whatever the caller passed is not written to.
            outputStream = context.openFileOutput(apkFileName,Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int numRead;
            int total = 0;
            while (true){
                numRead = inputStream.read(buffer);
                total += numRead;
                Log.d(logTag,"numRead====>"+total);
                if(numRead <= 0) {
                    // 下载完成
                    handler.sendEmptyMessage(STATE_FINISHED);
                    break;
                }
                // A failed write is logged and the loop keeps reading, so the saved file can be
                // missing chunks.
                try {
                    outputStream.write(buffer, 0, numRead);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Cancelling leaves the loop without posting the finish message.
                if(cancelled) {
                    break;
                }
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //end------------------
    }

    /**
     * 版本检测
     *
     * @return 是否有版本新旧
     */
    public static boolean isVersionCodeNewer(Context context, String primaryUrl, String backupUrl) {
        int newVerCode;
        int oldVerCode;
        // The checker is built from the primary and backup URLs. The result is true only when the
        // remote code is strictly greater: installed 11 and remote 12 give true, equal codes give
        // false.
        newVerCode = new UpdateChecker(primaryUrl, backupUrl).checkVersionCode();
        oldVerCode = UpdateChecker.getVersionCode(context);
        Log.d(logTag, "oldVerCode:" + oldVerCode + "<==>NEW_VER_CODE:" + newVerCode);
        if (oldVerCode < newVerCode) {
            return true;
        }
        return false;
    }

    /**
     * 版本检测
     *
     * @return 是否有版本新旧
     */
    public static boolean isVersionNameNewer(Context context, String primaryUrl, String backupUrl) {
        int newVerName;
        int oldVerName;
        // Compares the digits taken from both names as integers. parseInt throws if the installed
        // name yields no digits.
        newVerName = new UpdateChecker(primaryUrl, backupUrl).checkVersionNumber();
        oldVerName = Integer.parseInt(StringUtils.extractDigits(UpdateChecker.getVersionName(context)));
        Log.d(logTag, "oldVerName:" + oldVerName + "<==>NEW_VER_NAME:" + newVerName);
        if (oldVerName < newVerName) {
            return true;
        }
        return false;
    }

    /**
     * 为apk附加必要权限
     */
    public void grantExecutePermission(String path) {
        try {
            // Runs chmod as a separate process. exec returns without waiting, and the exit status
            // is not checked.
            String[] command = {"chmod", "777", path};
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call in this class sits inside an API 26+ branch, matching this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings(Context context) {
        //此方法需要API>=26才能使用
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        // Opens the unknown-sources page scoped to this package, where the user can allow installs
        // from this app.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 新旧版本号同时检测
     */
    public static boolean isNewerVersion(Context context, String primaryUrl, String backupUrl) {
        // Both checks must pass, and && skips the code check when the name is not newer. For
        // example, 1.2.0 to 1.3.0 with an unchanged code returns false.
        if (isVersionNameNewer(context, primaryUrl, backupUrl) && isVersionCodeNewer(context, primaryUrl, backupUrl)) {
            return true;
        }
        return false;
    }

    /**
     * 显示下载APK对话框
     */
    private void showProgressDialog(boolean cancelable) {
        // Stores the dialog's progress bar and content view on the instance, so UpdateHandler can
        // update them from download messages.
        if (context == null) {
            Log.d(logTag, "上下文已经不存在");
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitle(UpdateChecker.getAppName(context) + context.getResources().getString(AppResourceIds.StringResourceIds.str_ver_update));
        updateDialog.setProgressBarVisibility(View.VISIBLE);
        progressBar = updateDialog.getProgressBar();
        progressText = updateDialog.getContentView();
        //根据后台标志决定是否显示右边按钮
        if (cancelable) {
            updateDialog.addRightButton(context.getResources().getString(AppResourceIds.StringResourceIds.str_cancel), view -> {
                updateDialog.dismiss();
                // Only sets the flag; the download thread stops after its current chunk.
                cancelled = true;
            });
        }
        // The download starts as soon as the dialog is set up, with no further confirmation.
        startDownload();
    }

    public void startDownload() {
        // Clears the recorded path, so checkAndPrompt will not offer an install until openApk
        // records a path again.
        SpUtils.putString(context, doneUrlKey, "");
        // Each call starts a new thread; the field keeps only the latest one.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }
}
