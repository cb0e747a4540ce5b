/*
 * Event carrying a title and a message, both stored as given to the constructor.
 */
package com.lordelio.android.group.core.otto;

public class ForceUpgradeEvent {
    public String title;
    public String message;
    public ForceUpgradeEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
