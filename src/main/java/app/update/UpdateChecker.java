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

/**
 * Results are kept in static fields, so every instance shares the last successful check and a
 * failed check leaves earlier values in place.
 */
public class UpdateChecker {
    public static String clockFlag;
    public static String content;
    public static String downloadUrl;
    public static String backupDownloadUrl;
    public static int latestVerCode;
    public static int latestVersionNumber;
    public static String latestVerName;
    public static String mandatoryUpdate;
    public String backUrl;
    public String url;

    static {
        latestVerCode = 0;
        latestVersionNumber = 0;
        clockFlag = "";
    }

    public UpdateChecker(String primaryUrl, String backupUrl) {
        this.url = "";
        this.backUrl = "";
        this.url = primaryUrl;
        this.backUrl = backupUrl;
    }


    public static String getAppName(Context context) {
        return context.getResources().getText(AppResourceIds.StringResourceIds.app_name).toString();
    }

    /**
     * Returns -1 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Tries the primary URL, falls back to the backup only when it is non-empty, and returns the
     * cached code if both fail.
     */
    public int checkVersionCode() {
        UpdateInfo parseUpdateInfo;
        try {
            parseUpdateInfo = parseUpdateInfo(this.url);
            if (parseUpdateInfo == null) {
                if (!TextUtils.isEmpty(this.backUrl)) {
                    parseUpdateInfo = parseUpdateInfo(this.backUrl);
                    if (parseUpdateInfo == null) {
                        return latestVerCode;
                    }
                } else {
                    return latestVerCode;
                }
            }
            // A version name with no digits or a non-numeric code throws here, and the catch
            // returns the old cached value with no fields updated.
            int versionNumber = Integer.parseInt(StringUtils.extractDigits(parseUpdateInfo.getVersionName()));
            latestVerCode = Integer.parseInt(parseUpdateInfo.getVersionCode());
            latestVersionNumber = versionNumber;
            latestVerName = parseUpdateInfo.getVersionName();
            downloadUrl = parseUpdateInfo.getDownloadUrl();
            content = parseUpdateInfo.getContent();
            mandatoryUpdate = parseUpdateInfo.getMandatoryUpdate();
            backupDownloadUrl = parseUpdateInfo.getBackupDownloadUrl();
            clockFlag = parseUpdateInfo.getIsClock();
            return latestVerCode;
        } catch (Exception e) {
            e.printStackTrace();
            return latestVerCode;
        }
    }

    /**
     * Same fallback as checkVersionCode, but returns the numeric part of the version name.
     */
    public int checkVersionNumber() {
        UpdateInfo parseUpdateInfo;
        try {
            parseUpdateInfo = parseUpdateInfo(this.url);
            if (parseUpdateInfo == null) {
                if (!TextUtils.isEmpty(this.backUrl)) {
                    parseUpdateInfo = parseUpdateInfo(this.backUrl);
                    if (parseUpdateInfo == null) {
                        return latestVersionNumber;
                    }
                } else {
                    return latestVersionNumber;
                }
            }
            // Both numbers are parsed before any field is stored, so a parse failure leaves every
            // field with its old value.
            int versionNumber = Integer.parseInt(StringUtils.extractDigits(parseUpdateInfo.getVersionName()));
            latestVerCode = Integer.parseInt(parseUpdateInfo.getVersionCode());
            latestVerName = parseUpdateInfo.getVersionName();
            latestVersionNumber = versionNumber;
            content = parseUpdateInfo.getContent();
            downloadUrl = parseUpdateInfo.getDownloadUrl();
            mandatoryUpdate = parseUpdateInfo.getMandatoryUpdate();
            backupDownloadUrl = parseUpdateInfo.getBackupDownloadUrl();
            clockFlag = parseUpdateInfo.getIsClock();
            return latestVersionNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return latestVersionNumber;
        }
    }

    /**
     * Returns null on an empty body or malformed JSON; returns an object with null fields when the
     * "android" or "rssai" keys are missing.
     */
    public UpdateInfo parseUpdateInfo(String str) {
        UpdateInfo updateInfo = new UpdateInfo();
        String httpGet = HttpClient.httpGet(str);
        if (!StringUtils.isEmpty(httpGet)) {
            try {
                // Strip a leading byte order mark before parsing.
                if (httpGet.startsWith("\ufeff")) {
                    httpGet = httpGet.substring(1);
                }
                JSONObject jSONObject = new JSONObject(httpGet);
                // Expects {"android": {"rssai": {...}}}; the inner values are read as strings and
                // parsed again.
                if (jSONObject.has("android")) {
                    String string = jSONObject.getString("android");
                    if (!StringUtils.isEmpty(string)) {
                        JSONObject jSONObject2 = new JSONObject(string);
                        if (jSONObject2.has("rssai")) {
                            String string2 = jSONObject2.getString("rssai");
                            JSONObject jSONObject3 = new JSONObject(string2);
                            // These four keys are required; a missing one throws JSONException and
                            // the result is null.
                            String string3 = jSONObject3.getString("verCode");
                            String string4 = jSONObject3.getString("verName");
                            String string5 = jSONObject3.getString("content");
                            String string6 = jSONObject3.getString("downloadUrl");
                            // Optional keys default to an empty string.
                            String string7 = jSONObject3.has("mandatoryUpdate") ? jSONObject3.getString("mandatoryUpdate") : "";
                            String string8 = jSONObject3.has("bakDownloadUrl") ? jSONObject3.getString("bakDownloadUrl") : "";
                            String string9 = jSONObject3.has("isClock") ? jSONObject3.getString("isClock") : "";
                            updateInfo.setVersionCode(string3);
                            updateInfo.setVersionName(string4);
                            updateInfo.setContent(string5);
                            updateInfo.setDownloadUrl(string6);
                            updateInfo.setMandatoryUpdate(string7);
                            updateInfo.setBackupDownloadUrl(string8);
                            updateInfo.setIsClock(string9);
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
