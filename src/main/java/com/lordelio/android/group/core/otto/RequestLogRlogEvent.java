package com.lordelio.android.group.core.otto;

/**
 * Asks the activity to write one log line (tag, key, value) to RLogger.
 */
public class RequestLogRlogEvent {
    public String tag;
    public String key;
    public String value;

    public RequestLogRlogEvent(String tag, String key, String value) {
        this.tag = tag;
        this.key = key;
        this.value = value;
    }
}
