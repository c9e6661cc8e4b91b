/*
 * Checks external storage through Environment and StatFs.
 */
package app.image;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SdCardUtils {

    private SdCardUtils() {
    }

    /**
     * 外部存储已挂载且可用空间不少于 minFreeSpaceMb 时返回其根路径, 否则返回 null
     */
    public static String getAvailableSdPath(double minFreeSpaceMb) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            return null;
        }
        StatFs statFs = new StatFs(dir.getPath());
        // Bytes become MB by dividing by 1024 twice: 524288000 bytes is 500.0, which passes a
        // minFreeSpaceMb of 100.
        double freeMb = statFs.getAvailableBytes() / 1024d / 1024d;
        return freeMb >= minFreeSpaceMb ? dir.getAbsolutePath() : null;
    }
}
