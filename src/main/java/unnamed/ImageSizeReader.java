package unnamed;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the width and height of an image (JPEG, PNG, GIF...) from its stream, without decoding its
 * pixels, and closes the stream.
 */
public class ImageSizeReader {
    private int width;
    private int height;

    public void read(InputStream in) throws IOException {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                throw new IOException("Not a readable image");
            }
            width = opts.outWidth;
            height = opts.outHeight;
        } finally {
            in.close();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
