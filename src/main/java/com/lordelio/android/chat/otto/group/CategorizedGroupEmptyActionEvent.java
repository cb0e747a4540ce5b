/*
 * Carries an int action code supplied by the sender, zero until the constructor sets it.
 */
package com.lordelio.android.chat.otto.group;

public class CategorizedGroupEmptyActionEvent {
    public int action = 0;

    public CategorizedGroupEmptyActionEvent(int action) {
        super();
        this.action = action;
    }
}
