/*
 * Caches key-value options in a synchronized in-memory map, loaded from the option table when the
 * instance is built. Reads come from memory and writes go through to the database later. Every
 * typed put turns its value into a string and calls putString, which updates the map at once and
 * posts a SaveOptionTask to the handler. Typed getters parse the stored string back, so a read
 * sees a write before the database holds it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.lordelio.android.group.core.model.OptionDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceCache {

    private AppDaoSession dao;

    /**
     * Stays null until loadAll first runs and is never replaced afterwards, so the table is read
     * at most once per instance.
     */
    private Map<String, String> values = null;

    private Handler handler;

    public PreferenceCache(AppDaoSession dao, Handler handler) {
        this.dao = dao;
        this.handler = handler;
        loadAll();
    }

    /**
     * The constructor has already loaded values, so this loadAll call does nothing, and the
     * context is not used.
     */
    public void attach(final Context context) {
        loadAll();
    }

    private void loadAll() {
        if (this.values == null) {
            this.values = Collections.synchronizedMap(new HashMap<String, String>());
            List<PostCategory> options = dao.getOptionDao().loadAll();
            for (PostCategory option : options) {
                // Each row's name becomes the key and its description the value; if two rows share
                // a name, the one loaded last wins.
                this.values.put(option.getName(), option.getDescription());
            }
        }
    }

    public String getString(String key) {
        return this.values.get(key);
    }

    public void putString(String k, String v) {
        this.values.put(k, v);
        // The database write runs later on the handler's thread, while the map already holds the
        // new value for readers.
        handler.post(new SaveOptionTask(dao, k, v));
    }

    public void putFloat(String k, float v) {
        putString(k, Float.toString(v));
    }

    public float getFloat(String k, float defaultValue) {
        String s = getString(k);
        // The default is used only when the key is absent; a stored string that isn't a number
        // makes the parse throw NumberFormatException, and the same holds for getLong and getInt.
        if (s != null)
            return Float.parseFloat(s);
        return defaultValue;
    }

    public long getLong(String k, long defaultValue) {
        String s = getString(k);
        if (s != null)
            return Long.parseLong(s);
        return defaultValue;
    }

    public void putLong(String k, long v) {
        putString(k, Long.toString(v));
    }

    public int getInt(String k, int defaultValue) {
        String s = getString(k);
        if (s != null)
            return Integer.parseInt(s);
        return defaultValue;
    }

    public void putInt(String k, int v) {
        putString(k, Integer.toString(v));
    }

    public boolean getBoolean(String k, boolean defaultValue) {
        String s = getString(k);
        // Booleans are stored as "1" or "0", so only "1" reads as true and any non-numeric text
        // makes parseInt throw.
        if (s != null)
            return Integer.parseInt(s) == 1;
        return defaultValue;
    }

    public void putBoolean(String k, boolean v) {
        // The concatenation "0" + "" binds before the conditional, so the stored value is "1" for
        // true and "0" for false.
        putString(k, v ? "1" : "0" + "");
    }

    static class SaveOptionTask implements Runnable {
        private AppDaoSession dao;
        private String key;
        private String value;

        public SaveOptionTask(AppDaoSession dao, String key, String value) {
            this.dao = dao;
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            // Finds rows whose key property equals the key. The first match gets the new
            // description and is updated; with no match, a new row with name set to the key is
            // inserted.
            List<PostCategory> results = dao.getOptionDao().queryBuilder().where(
                    OptionDao.Properties.key.eq((Object) key)
            ).build().list();

            if (results.size() > 0) {
                PostCategory o = results.get(0);
                o.setDescription(value);
                dao.update(o);
            } else {
                PostCategory option = new PostCategory();
                option.setName(key);
                option.setDescription(value);
                dao.insert(option);
            }
        }
    }
}
