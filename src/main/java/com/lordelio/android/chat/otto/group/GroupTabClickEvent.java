/*
 * Carries tab and sub-tab indexes, both zero until the sender assigns them.
 */
package com.lordelio.android.chat.otto.group;

public class GroupTabClickEvent {
    public int tabIndex;
    public int subTabIndex;
}
