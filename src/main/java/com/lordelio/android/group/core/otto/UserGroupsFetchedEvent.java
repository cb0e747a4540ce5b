/*
 * Event carrying a source string and an int count, both stored as given.
 */
package com.lordelio.android.group.core.otto;

public class UserGroupsFetchedEvent {
    public String source;
    public int count;

    public UserGroupsFetchedEvent(String source, int count) {
        this.source = source;
        this.count = count;
    }
}
