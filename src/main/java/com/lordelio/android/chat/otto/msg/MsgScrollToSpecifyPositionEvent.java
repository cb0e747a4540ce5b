/*
 * Holds one position integer, stored without any bounds check.
 */
package com.lordelio.android.chat.otto.msg;

public class MsgScrollToSpecifyPositionEvent {
    public int position = 0;

    public MsgScrollToSpecifyPositionEvent(int position) {
        this.position = position;
    }
}
