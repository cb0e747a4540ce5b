/*
 * Single shared client that asks ClearCacheTaskService to clear cached data. Once attach has
 * supplied a context, each send method builds an intent carrying a numeric code in the "command"
 * extra and starts that service with it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.worker.service.ClearCacheTaskService;

public class CacheServiceClient extends ServiceHelper {
    private static CacheServiceClient instance = new CacheServiceClient();

    private CacheServiceClient() { }

    public static CacheServiceClient getInstance() {
        return instance;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
    }

    /**
     * Each send method does nothing until attach has stored a context, so calls made before attach
     * are dropped, not queued.
     */
    public void sendClearCommentData() {
        if (getContext() != null) {
            startService(createCommandIntent(20002));
        }
    }

    public void sendClearPostLocationData() {
        if (getContext() != null) {
            startService(createCommandIntent(20003));
        }
    }

    public void sendClearUserData() {
        if (getContext() != null) {
            startService(createCommandIntent(20004));
        }
    }

    public void sendClearPostData() {
        if (getContext() != null) {
            startService(createCommandIntent(20005));
        }
    }

    protected Intent createCommandIntent(int command) {
        return super.createIntent(ClearCacheTaskService.class, command);
    }
}
