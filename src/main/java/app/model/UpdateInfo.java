/*
 * Carries one parsed update descriptor as plain strings: version code and name, notes text,
 * primary and backup download links, a mandatory flag and an isClock value.
 * UpdateChecker.parseUpdateInfo fills it through the setters, and its check methods read it back.
 * Numbers stay strings here and are parsed only by the checker, so a bad value fails there rather
 * than on set.
 */
package app.model;

public class UpdateInfo {
    String versionCode;
    String versionName;
    String content;
    String downloadUrl;
    /**
     * The parser stores an empty string here, and in the two fields below, when the key is absent.
     */
    String mandatoryUpdate;
    String backupDownloadUrl;
    String isClock;

    public String getBackupDownloadUrl() {
        return backupDownloadUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsClock() {
        return isClock;
    }

    public String getMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setBackupDownloadUrl(String str) {
        this.backupDownloadUrl = str;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setIsClock(String str) {
        this.isClock = str;
    }

    public void setMandatoryUpdate(String str) {
        this.mandatoryUpdate = str;
    }

    public void setVersionCode(String str) {
        this.versionCode = str;
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }
}
