/*
 * Event carrying a tag and an interval in milliseconds. The only constructor overwrites both field
 * defaults, so those defaults never survive construction.
 */
package com.lordelio.android.group.core.otto;

public class RequestLogRlogTimerEvent {

    public String tag = "";
    public long intervalMillis = 1;

    public RequestLogRlogTimerEvent(String tag, long intervalMillis) {
        this.tag = tag;
        this.intervalMillis = intervalMillis;
    }
}
