package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the file paths of the newest photos on the device from the media store, newest first.
 */
public class RecentPhotoLoader {

    /**
     * Told of each path as it is read, so a list can fill while the query runs.
     */
    public interface PhotoCallback {
        void onPhotoLoaded(String url);
    }

    public static List<String> loadLatestPhotos(int limit) {
        return loadLatestPhotos(AppController.getInstance().context, limit, null);
    }

    /**
     * Returns at most limit paths; the list is empty when the store has none or can't be read.
     */
    public static List<String> loadLatestPhotos(Context context, int limit, PhotoCallback callback) {
        List<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (paths.size() < limit && cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    paths.add(path);
                    if (callback != null) {
                        callback.onPhotoLoaded(path);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }
}
