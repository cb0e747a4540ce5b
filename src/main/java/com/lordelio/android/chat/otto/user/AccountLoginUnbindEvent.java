/*
 * Bundles a login type string with two independent flags, one for removal from the server and one
 * for clearing local data.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class AccountLoginUnbindEvent extends BaseEvent {
    public String loginType;
    public boolean removeFromServer;
    public boolean clearLocalData;

    public AccountLoginUnbindEvent(String type, boolean removeServer, boolean clearLocal) {
        this.loginType = type;
        this.removeFromServer = removeServer;
        this.clearLocalData = clearLocal;
    }
}
