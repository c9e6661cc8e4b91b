/*
 * Measures and empties the app's internal and external cache directories. getCacheSize walks both
 * trees with folderSize and turns the byte total into a short text with formatSize and scale,
 * while clearCache walks the same two directories with deleteContents. A null or missing external
 * cache directory counts as zero bytes and is skipped when clearing.
 */
package app.image;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * 内部与外部缓存目录的总大小, 如 "0KB"、"12.50KB"、"3.20MB"
     */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * A file contributes its length and a directory the sum of its children; listFiles returns
     * null on an I/O error, and that directory then counts as 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subdirectories are emptied first because delete removes a directory only when it is
        // empty; the top directory itself is kept.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Example: 5000 bytes gives kb 4.8828125, which is below 1024, so the result is "4.88KB"; any
     * total under 1024 bytes shows as "0KB".
     */
    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return scale(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return scale(mb) + "MB";
        }
        return scale(gb) + "GB";
    }

    private static String scale(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
