/*
 * Carries an expanded flag that the constructor sets from its argument.
 */
package com.lordelio.android.chat.otto.group;

public class GroupListHeaderToggleEvent
{
    public boolean expanded;

    public GroupListHeaderToggleEvent(boolean expanded) {
        this.expanded = expanded;
    }
}
