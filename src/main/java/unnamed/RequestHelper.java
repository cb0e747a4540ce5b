package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * Settings every comment server request shares: JSON replies, gzip accepted and unpacked.
 */
final class RequestHelper {

    private RequestHelper() {
    }

    static void applyDefaults(HttpRequest request, Context context) {
        request.acceptJson().acceptGzipEncoding().uncompress(true);
    }
}
