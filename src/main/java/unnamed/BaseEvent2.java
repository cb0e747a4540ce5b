/*
 * Event object that carries a priority, a success flag, an error message and code, plus an
 * optional map of string extras that is created on first use.
 */
package unnamed;

import java.util.HashMap;

public class BaseEvent2 {
    public int priority;
    public boolean success;
    public String errorMessage;
    public int errorCode;

    public HashMap<String, String> extras;

    public BaseEvent2(int priority, boolean success, String errorMessage) {
        this.priority = priority;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    /**
     * Creates the extras map lazily, so getExtras returns null until the first call here. It
     * returns this so calls can be chained, and a repeated key overwrites the earlier value.
     */
    public BaseEvent2 putExtra(String key, String value) {
        if (this.extras == null) this.extras = new HashMap<String, String>();
        this.extras.put(key, value);
        return this;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }
}
