/*
 * Wraps the system DownloadManager: startDownload queues a URL with a title and description and
 * returns the id that removeDownload later takes to cancel or delete that download.
 */
package app.image;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 用系统 DownloadManager 在后台下载
 */
public class DownloadHelper {
    private final DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        // The application context is used so the helper does not keep an Activity alive.
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public long startDownload(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return downloadManager.enqueue(request);
    }

    public void removeDownload(long downloadId) {
        downloadManager.remove(downloadId);
    }
}
