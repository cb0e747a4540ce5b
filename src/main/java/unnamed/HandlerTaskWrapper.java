/*
 * Passes a ChatDaoSession and Handler unchanged to the InstallPreferences constructor.
 */
package unnamed;

import android.os.Handler;

public class HandlerTaskWrapper extends InstallPreferences {

    public HandlerTaskWrapper(ChatDaoSession daoSession, Handler handler) {
        super(daoSession, handler);
    }

}
