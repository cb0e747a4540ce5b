/*
 * BaseEvent subclass with a single confirmed flag copied from the constructor argument.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class UsernameChangeConfirmEvent extends BaseEvent {

    public boolean confirmed;

    public UsernameChangeConfirmEvent(boolean confirm) {

        this.confirmed = confirm;
    }
}
