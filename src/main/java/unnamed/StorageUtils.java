/*
 * Reports on device storage: a cache subfolder for comment media, and free megabytes on external
 * and internal storage, which hasFreeSpace compares.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
  /** The folder of downloaded comment media, made when missing. */
  public static File getCacheFolder(Context context) {
    File folder = new File(context.getCacheDir(), "comment-media");
    folder.mkdirs();
    return folder;
  }

  public static boolean hasFreeSpace()
  {
    // double check! do we have enough free space?

    long externalFree = getExternalFreeMb();
    long internalFree = getInternalFreeMb();
    // True when external storage has over 200 MB free or more free than internal; 150 against 100
    // gives true, while an unmounted external store counts as 0 and gives false.
    return externalFree > 200 || externalFree > internalFree;
  }

  private static long getExternalFreeMb() {
    long externalFree = 0;
    String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
      // Casting to long before multiplying keeps blocks times block size from overflowing int; the
      // two divisions truncate to whole megabytes.
      externalFree = ((long) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1024/1024);
    }
    return externalFree;
  }

  private static long getInternalFreeMb() {

    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    return ((long) statFs.getAvailableBlocks()* statFs.getBlockSize()/1024/1024);
  }
}
