/*
 * A bus event holding a title and a subtitle, both assigned by its constructor.
 */
package com.lordelio.android.chat.otto.actionbar;

public class UpdateActionBarTitlesEvent {
    public String title;
    public String subtitle;

    public UpdateActionBarTitlesEvent(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
