/*
 * Resolves a picked image URI to a file path. getFilePath first reads the media store data column
 * for the URI. When the provider gives no such column, resolveStreamUri decodes the image from the
 * URI's stream and inserts it into the media store as a new entry, and the path is then read from
 * that entry. A null cursor on either query falls back to the URI's own path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MediaUriUtils {

    public static String getFilePath(Context context, Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImage,
                null, null, null, null);
        // With no cursor there is nothing to read, so the path part of the URI is returned as it
        // stands.
        if (cursor == null) {
            return selectedImage.getPath();
        }
        // Only the first row of the result is read.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // -1 means the provider's result has no data column, so the image is copied through the
        // media store instead.
        if (columnIndex != -1) {
            String path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        } else {
            cursor.close();
            selectedImage = resolveStreamUri(context, selectedImage);
            // null here means the URI had no authority, could not be opened, or did not decode to
            // a bitmap.
            if (selectedImage == null) {
                return null;
            }
            cursor = context.getContentResolver()
                    .query(selectedImage, null, null, null, null);
            if (cursor == null) {
                return selectedImage.getPath();
            }
            cursor.moveToFirst();
            int columnIdx = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.getString(columnIdx);
            cursor.close();
            return filePath;
        }
    }

    /**
     * Copies the image behind the uri into the media store and returns the
     * uri of the new entry, or null when the uri has no authority or cannot
     * be opened.
     */
    protected static Uri resolveStreamUri(Context context, Uri uri) {
        Uri retUri = null;

        // A URI without an authority is not opened, and the method returns null.
        if (uri.getAuthority() != null) {
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                // decodeStream returns null for data it cannot decode, and then no media store
                // entry is created.
                Bitmap pictureBitmap = BitmapFactory.decodeStream(in);
                if (pictureBitmap != null) {
                    retUri = insertBitmap(context, pictureBitmap);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {

                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return retUri;
    }

    protected static Uri insertBitmap(Context context, Bitmap pictureBitmap) {

        /*storing data into media storage*/
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage stores the bitmap under the title "Title" and returns the new entry's URI as
        // a string, which is parsed for the second query.
        String path =
                MediaStore.Images.Media.insertImage(context.getContentResolver(), pictureBitmap,
                        "Title", null);
        return Uri.parse(path);
    }
}
