// Stand-in for Google Analytics (play-services-analytics), which no registry serves whole.
// Analytics service: not rebuilt. A tracker keeps its screen name; the hits it is sent go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
