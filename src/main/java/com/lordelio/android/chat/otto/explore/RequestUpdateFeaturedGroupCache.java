/*
 * Carries a refresh flag; the no-argument constructor leaves it false, while the other sets it
 * from forceRefresh.
 */
package com.lordelio.android.chat.otto.explore;

public class RequestUpdateFeaturedGroupCache {

    public boolean refresh = false;

    public RequestUpdateFeaturedGroupCache() {
        super();
    }

    public RequestUpdateFeaturedGroupCache(boolean forceRefresh) {
        super();
        refresh = forceRefresh;
    }
}
