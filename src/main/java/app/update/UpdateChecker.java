/*
 * Fetches a JSON update descriptor from a primary URL, falling back to a backup URL, and caches
 * the parsed values in static fields shared by all instances. checkVersionCode and
 * checkVersionNumber run the same fetch, parse and store path and differ only in which cached
 * number they return. On failure they return the previous cached value, which starts at 0.
 * parseUpdateInfo does the network call and walks the JSON through an "android" object and then an
 * "rssai" object. The check methods block on network I/O, so Android requires them to run off the
 * main thread. Static helpers read the installed app's name and version from a Context.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.callback.AppResourceIds;
import app.model.UpdateInfo;
import app.network.HttpClient;
import app.image.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    /**
     * These static fields are shared by every instance and hold the last descriptor that parsed
     * fully.
     */
    public static String clockFlag;
    public static String content;
    public static String downloadUrl;
    public static String backupDownloadUrl;
    /**
     * Stays 0 until the first successful check, so callers comparing against it see 0 when nothing
     * was ever fetched.
     */
    public static int latestVerCode;
    public static int latestVersionNumber;
    public static String latestVerName;
    public static String mandatoryUpdate;
    public String backupUrl;
    public String primaryUrl;

    static {
        latestVerCode = 0;
        latestVersionNumber = 0;
        clockFlag = "";
    }

    /**
     * The empty-string defaults are overwritten at once; a null or empty backupUrl means the check
     * methods try no fallback.
     */
    public UpdateChecker(String primaryUrl, String backupUrl) {
        this.primaryUrl = "";
        this.backupUrl = "";
        this.primaryUrl = primaryUrl;
        this.backupUrl = backupUrl;
    }


    public static String getAppName(Context context) {
        return context.getResources().getText(AppResourceIds.StringResourceIds.app_name).toString();
    }

    /**
     * Reads the installed package's own version code; -1 signals that the package lookup failed.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int checkVersionCode() {
        UpdateInfo updateInfo;
        try {
            // A descriptor without the "android" or "rssai" key still comes back non-null with
            // null fields, so the backup URL is tried only on a fetch failure or malformed JSON.
            updateInfo = parseUpdateInfo(this.primaryUrl);
            if (updateInfo == null) {
                // TextUtils.isEmpty treats null as empty, so a null backup URL skips the fallback.
                if (!TextUtils.isEmpty(this.backupUrl)) {
                    updateInfo = parseUpdateInfo(this.backupUrl);
                    if (updateInfo == null) {
                        return latestVerCode;
                    }
                } else {
                    return latestVerCode;
                }
            }
            // A version name with no digits or a non-numeric code throws here, and the catch
            // returns the old cached value with no fields updated.
            int versionNumber = Integer.parseInt(StringUtils.extractDigits(updateInfo.getVersionName()));
            // Example: a verCode of "114" stores 114, while "1.0" throws NumberFormatException and
            // leaves the cache unchanged.
            latestVerCode = Integer.parseInt(updateInfo.getVersionCode());
            latestVersionNumber = versionNumber;
            latestVerName = updateInfo.getVersionName();
            downloadUrl = updateInfo.getDownloadUrl();
            content = updateInfo.getContent();
            mandatoryUpdate = updateInfo.getMandatoryUpdate();
            backupDownloadUrl = updateInfo.getBackupDownloadUrl();
            clockFlag = updateInfo.getIsClock();
            return latestVerCode;
        } catch (Exception e) {
            e.printStackTrace();
            return latestVerCode;
        }
    }

    /**
     * Same path as checkVersionCode, but it returns the number taken from the version name instead
     * of the version code.
     */
    public int checkVersionNumber() {
        UpdateInfo updateInfo;
        try {
            updateInfo = parseUpdateInfo(this.primaryUrl);
            if (updateInfo == null) {
                if (!TextUtils.isEmpty(this.backupUrl)) {
                    updateInfo = parseUpdateInfo(this.backupUrl);
                    if (updateInfo == null) {
                        return latestVersionNumber;
                    }
                } else {
                    return latestVersionNumber;
                }
            }
            // Both numbers are parsed before any field is stored, so a parse failure leaves every
            // field with its old value.
            int versionNumber = Integer.parseInt(StringUtils.extractDigits(updateInfo.getVersionName()));
            latestVerCode = Integer.parseInt(updateInfo.getVersionCode());
            latestVerName = updateInfo.getVersionName();
            latestVersionNumber = versionNumber;
            content = updateInfo.getContent();
            downloadUrl = updateInfo.getDownloadUrl();
            mandatoryUpdate = updateInfo.getMandatoryUpdate();
            backupDownloadUrl = updateInfo.getBackupDownloadUrl();
            clockFlag = updateInfo.getIsClock();
            return latestVersionNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return latestVersionNumber;
        }
    }

    /**
     * Returns null for an empty or failed fetch or for malformed JSON. It returns an UpdateInfo
     * with all fields null when either nested key is missing, and a filled one otherwise.
     */
    public UpdateInfo parseUpdateInfo(String descriptorUrl) {
        UpdateInfo updateInfo = new UpdateInfo();
        String body = HttpClient.httpGet(descriptorUrl);
        if (!StringUtils.isEmpty(body)) {
            try {
                // Strip a leading byte order mark before parsing.
                if (body.startsWith("\ufeff")) {
                    body = body.substring(1);
                }
                JSONObject root = new JSONObject(body);
                if (root.has("android")) {
                    // getString turns a nested object into its JSON text, which is parsed again
                    // below; a value that is already a string holding JSON also works.
                    String androidJson = root.getString("android");
                    if (!StringUtils.isEmpty(androidJson)) {
                        JSONObject androidObject = new JSONObject(androidJson);
                        if (androidObject.has("rssai")) {
                            String rssaiJson = androidObject.getString("rssai");
                            JSONObject rssaiObject = new JSONObject(rssaiJson);
                            // These four keys are required; a missing one throws JSONException,
                            // and the whole result becomes null.
                            String verCode = rssaiObject.getString("verCode");
                            String verName = rssaiObject.getString("verName");
                            String updateContent = rssaiObject.getString("content");
                            String updateUrl = rssaiObject.getString("downloadUrl");
                            // Optional keys default to an empty string, never null.
                            String mandatory = rssaiObject.has("mandatoryUpdate") ? rssaiObject.getString("mandatoryUpdate") : "";
                            String bakDownloadUrl = rssaiObject.has("bakDownloadUrl") ? rssaiObject.getString("bakDownloadUrl") : "";
                            String isClock = rssaiObject.has("isClock") ? rssaiObject.getString("isClock") : "";
                            updateInfo.setVersionCode(verCode);
                            updateInfo.setVersionName(verName);
                            updateInfo.setContent(updateContent);
                            updateInfo.setDownloadUrl(updateUrl);
                            updateInfo.setMandatoryUpdate(mandatory);
                            updateInfo.setBackupDownloadUrl(bakDownloadUrl);
                            updateInfo.setIsClock(isClock);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                updateInfo = null;
            }
        } else {
            updateInfo = null;
        }
        return updateInfo;
    }
}
