package unnamed;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps a copy of the installation id outside the app's private data (a ".9chat/.nomedia" marker
 * in shared storage, written by MediaMarkerTask), so a new install finds the same id again.
 */
public final class AppStorage {

    public static Context context;
    public static File primaryDir;
    public static List<File> externalDirs = new ArrayList<>();

    private AppStorage() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        primaryDir = Environment.getExternalStorageDirectory();
        externalDirs = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir != null) {
                    externalDirs.add(dir);
                }
            }
        }
    }

    /** The id kept by an earlier install, or a new random one. */
    public static String generateUuid() {
        String stored = readMarker();
        return TextUtils.isEmpty(stored) ? UUID.randomUUID().toString() : stored;
    }

    public static void storeUuid(String uuid) {
        if (context != null) {
            new MediaMarkerTask().execute(uuid);
        }
    }

    private static String readMarker() {
        if (primaryDir != null) {
            try {
                File marker = new File(new File(primaryDir, ".9chat"), ".nomedia");
                if (marker.exists()) {
                    String value = new ExifInterface(marker.getAbsolutePath()).getAttribute(ExifInterface.TAG_USER_COMMENT);
                    if (!TextUtils.isEmpty(value)) {
                        return value.trim();
                    }
                }
            } catch (Exception e) {
                // unreadable: try the other copies
            }
        }
        for (File dir : externalDirs) {
            File marker = new File(new File(dir, ".9chat"), ".nomedia");
            if (marker.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(marker))) {
                    String value = reader.readLine();
                    if (!TextUtils.isEmpty(value)) {
                        return value.trim();
                    }
                } catch (Exception e) {
                    // unreadable: try the next copy
                }
            }
        }
        return null;
    }
}
