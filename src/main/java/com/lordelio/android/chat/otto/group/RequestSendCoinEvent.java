/*
 * Final class whose comment id, sender, receiver and amount are all public and assigned by the
 * caller.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public final class RequestSendCoinEvent extends BaseEvent {
    public String commentId;
    public String sender;
    public String receiver;
    public float amount;
}
