/*
 * Holds a charLimit integer that the constructor stores as given.
 */
package com.lordelio.android.chat.otto.msg;

public class ReachMsgCharLimitEvent {
    public int charLimit = 0;

    public ReachMsgCharLimitEvent(int charLimit) {
        this.charLimit = charLimit;
    }
}
