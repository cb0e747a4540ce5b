/*
 * BaseEvent subclass carrying one boolean, true or false as the constructor received it.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class UserInfoConfirmEvent extends BaseEvent {
    public boolean confirmed;

    public UserInfoConfirmEvent(boolean confirm) {
        this.confirmed = confirm;
    }
}
