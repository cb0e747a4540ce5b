/*
 * Sets up the installation's preferences: attach records the first-run time and a launch count of
 * 1 while no installation time is stored, show_in_random defaults to true, and the first read
 * creates a random installation id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.UUID;

public class InstallPreferences extends BasePreferences {

    public InstallPreferences(ChatDaoSession dao, Handler handler) {
        super(dao, handler);
    }

    @Override
    public void attach(Context ctx) {
        super.attach(ctx);
        if (getInstallactionTime() == 0) {
            initInstallation();
        }
    }

    @Override
    public boolean defaultShowInRandom() {
        return true;
    }

    @Override
    public String getInstallactionId() {
        String id = super.getInstallactionId();
        if (TextUtils.isEmpty(id)) {
            // The id is stored right away, so later reads and AppContext.getKey see the same id.
            id = UUID.randomUUID().toString();
            setInstallactionId(id);
        }
        return id;
    }


    private void initInstallation() {
        setInstallactionTime(Clock.now());
        setLaunchCount(1);
    }

}
