/*
 * Hands out one fixed-size thread pool, built on the first getExecutor call and returned on every
 * later call. The pool size is at least 8. On API 17 and up it comes from availableProcessors; on
 * older versions it comes from counting the entries under /sys/devices/system/cpu/ that
 * CpuDirFilter accepts.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
  private static ExecutorService executor;

  public static ExecutorService getExecutor() {
    if (executor == null) {
      executor = Executors.newFixedThreadPool(computePoolSize());
    }
    return executor;
  }

  private static int computePoolSize() {
    if (Build.VERSION.SDK_INT >= 17) {
      return Math.max(8, Runtime.getRuntime().availableProcessors());
    } else {
      int poolSize = 8;

      // Count the CPU directories to find how many cores we have
      try {
        File dir = new File("/sys/devices/system/cpu/");
        // If listFiles returns null, the resulting NullPointerException is caught and the default
        // of 8 stays.
        poolSize = Math.max(poolSize, dir.listFiles(new CpuDirFilter()).length);
      } catch (Exception e) {
        // Use default pool size
      }

      return poolSize;
    }
  }
}
