/*
 * Loads every OPTION row into a synchronized map at construction, and serves all reads from that
 * map. Each put changes the map at once and posts an OptionSaveTask to the handler. That task
 * updates the first row with the key or inserts a new row, so the database catches up later on the
 * handler's thread. Typed getters parse the stored string and use the default only when the key is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.evmevo.android.lib.chat.model.OptionDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionStore {

    static class OptionSaveTask implements Runnable {

        private ChatDaoSession dao;
        private String key;
        private String value;

        public OptionSaveTask(ChatDaoSession dao, String key, String value) {
            this.dao = dao;
            this.key = key;
            this.value = value;
        }

        @Override public void run() {
            List<OptionEntity> list = this.dao
                .getOptionDao()
                .queryBuilder()
                .where(
                    OptionDao.Properties.keyProperty.eq(this.key))
                .build()
                .list();

            // If several rows share the key, only the first one returned is updated.
            if (list.size() > 0) {
                OptionEntity option = list.get(0);
                option.setValue(value);
                dao.update(option);
            } else {
                OptionEntity option = new OptionEntity();
                option.setKey(key);
                option.setValue(value);
                dao.insert(option);
            }
        }
    }

    private ChatDaoSession dao;
    private Map<String, String> cache = null;
    private Handler handler;

    public OptionStore(ChatDaoSession dao, Handler handler) {
        this.dao = dao;
        this.handler = handler;
        // Runs on the constructor's thread and reads every row, so constructing the store does a
        // database read.
        load();
    }

    /** The chat database session the options are kept in. */
    public ChatDaoSession getDao() {
        return dao;
    }

    /**
     * Does nothing here; InstallPreferences overrides it to run first-install setup.
     */
    public void attach(Context ctx) {

    }

    private void load() {
        if (cache == null) {
            cache = Collections.synchronizedMap(new HashMap<String, String>());
            List<OptionEntity> list = this.dao.getOptionDao().loadAll();
            for (OptionEntity option : list) {
                cache.put(option.getKey(), option.getValue());
            }
        }
    }

    public String get(String key) {
        return cache.get(key);
    }

    public void put(String key, String value) {
        cache.put(key, value);
        handler.post(new OptionSaveTask(dao, key, value));
    }

    public long getLong(String key, long defaultValue) {
        String v = get(key);
        // A stored value that is not a number throws NumberFormatException instead of returning
        // the default.
        return (v != null) ? Long.parseLong(v) : defaultValue;
    }

    public void putLong(String key, long value) {
        put(key, Long.toString(value));
    }


    public int getInt(String key, int defaultValue) {
        String v = get(key);
        return (v != null) ? Integer.parseInt(v) : defaultValue;
    }

    public void putInt(String key, int value) {
        put(key, Integer.toString(value));
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        String v = get(key);
        // Any stored number other than 1, such as "0" or "2", reads as false.
        return (v != null) ? (Integer.parseInt(v) == 1) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        put(key, Integer.toString(value ? 1 : 0));
    }

}
