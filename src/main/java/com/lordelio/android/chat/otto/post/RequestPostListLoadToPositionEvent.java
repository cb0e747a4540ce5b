/*
 * Holds a position integer, stored without bounds checks.
 */
package com.lordelio.android.chat.otto.post;

public class RequestPostListLoadToPositionEvent {
    public int position = 0;

    public RequestPostListLoadToPositionEvent(int position) {
        this.position = position;
    }
}
