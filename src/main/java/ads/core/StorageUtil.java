package ads.core;

import android.os.Environment;

/**
 * Whether shared external storage is mounted and writable.
 */
public class StorageUtil {

    public static boolean isExternalStorageAvailable() {
        // False for read-only mounts, since that state is MEDIA_MOUNTED_READ_ONLY.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
