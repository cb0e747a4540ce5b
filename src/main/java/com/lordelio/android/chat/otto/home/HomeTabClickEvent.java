/*
 * Holds a tabIndex and subTabIndex pair, both set by the constructor without range checks.
 */
package com.lordelio.android.chat.otto.home;

public class HomeTabClickEvent {
    public int tabIndex = 0;
    public int subTabIndex = 0;

    public HomeTabClickEvent(int tabIndex, int subTabIndex) {
        this.tabIndex = tabIndex;
        this.subTabIndex = subTabIndex;
    }
}
