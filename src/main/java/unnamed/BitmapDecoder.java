package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from files, resources and content uris: bounds only, or sampled down by a power
 * of two so the shorter side stays at least the size asked for.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /** The bounds of the image file, or null when it is no image. */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts.outWidth > 0 && opts.outHeight > 0 ? opts : null;
    }

    /** Writes the bounds of the drawable resource into the given options. */
    public static BitmapFactory.Options decodeBounds(Resources r, int id, BitmapFactory.Options o) {
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(r, id, o);
        return o;
    }

    /** The bounds of the image behind the uri; -1 for both when it can't be read. */
    public static BitmapFactory.Options readBounds(Context context, Uri uri) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            opts.outWidth = -1;
            opts.outHeight = -1;
        } finally {
            close(in);
        }
        return opts;
    }

    /** The image sampled down so its shorter side stays at least minSide, turned upright. */
    public static Bitmap decodeBitmap(String path, int minSide) {
        Bitmap bitmap = decodeFile(path, minSide);
        float rotation = getRotation(path);
        if (bitmap == null || rotation == 0f) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The image file sampled down so its shorter side stays at least minSide; null if unreadable. */
    public static Bitmap decodeFile(String path, int minSide) {
        BitmapFactory.Options opts = decodeBounds(path);
        if (opts == null) {
            return null;
        }
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, minSide);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap decode(String path, int minSide) {
        return decodeFile(path, minSide);
    }

    /** The image behind the uri sampled down so its shorter side stays at least minSide. */
    public static Bitmap decodeScaled(Context context, Uri uri, int minSide) {
        BitmapFactory.Options opts = readBounds(context, uri);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, minSide);
        opts.inJustDecodeBounds = false;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** The clockwise rotation in degrees that the file's EXIF orientation asks for. */
    public static float getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90f;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180f;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270f;
                default:
                    return 0f;
            }
        } catch (IOException e) {
            return 0f;
        }
    }

    /** Whether an image of this size may be uploaded, by the limits of ImageSizeValidator. */
    public static boolean isAcceptableSize(int width, int height) {
        ImageSizeValidator limits = new ImageSizeValidator(null);
        return width >= limits.getMinWidth() && height >= limits.getMinHeight()
                && width <= limits.getMaxWidth() && height <= limits.getMaxHeight();
    }

    private static int sampleSize(int width, int height, int minSide) {
        int shortSide = Math.min(width, height);
        int sample = 1;
        while (minSide > 0 && shortSide / (sample * 2) >= minSide) {
            sample *= 2;
        }
        return sample;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
