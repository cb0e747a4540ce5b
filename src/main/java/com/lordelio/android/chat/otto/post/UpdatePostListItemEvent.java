/*
 * Holds fromPosition and toPosition integers, both set by the constructor without checks.
 */
package com.lordelio.android.chat.otto.post;

public class UpdatePostListItemEvent {
    public int fromPosition, toPosition;

    public UpdatePostListItemEvent(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }
}
