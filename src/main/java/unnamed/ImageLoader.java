package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads avatar bitmaps for comment rows. A bitmap already in memory is returned at once;
 * otherwise it is read (a local file) or fetched (a url) in the background, kept in memory, and
 * the caller's handler gets a message (what = the given code, obj = the bitmap, data = extras)
 * so it can show it.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<String> loading = new HashSet<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The bitmap of path if in memory; else null, and a load starts that tells handler when done. */
    public Bitmap loadBitmap(final String path, final Handler handler, final Bundle extras, final int what) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Bitmap bitmap = memory.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        synchronized (loading) {
            if (!loading.add(path)) {
                return null;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = decode(path);
                synchronized (loading) {
                    loading.remove(path);
                }
                if (loaded != null) {
                    memory.put(path, loaded);
                    if (handler != null) {
                        Message message = handler.obtainMessage(what, loaded);
                        message.setData(extras == null ? new Bundle() : new Bundle(extras));
                        handler.sendMessage(message);
                    }
                }
            }
        });
        return null;
    }

    private static Bitmap decode(String path) {
        if (new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
