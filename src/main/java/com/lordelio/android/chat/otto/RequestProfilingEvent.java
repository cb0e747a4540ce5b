/*
 * A bus event whose nullable enabled flag stays null unless the boolean constructor sets it.
 */
package com.lordelio.android.chat.otto;

public class RequestProfilingEvent {

    public Boolean enabled = null;

    public RequestProfilingEvent() {
    }

    public RequestProfilingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
