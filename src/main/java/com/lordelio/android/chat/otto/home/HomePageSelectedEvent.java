/*
 * Holds a pageIndex integer supplied at construction, with no range check.
 */
package com.lordelio.android.chat.otto.home;

public class HomePageSelectedEvent {
    public int pageIndex;

    public HomePageSelectedEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
