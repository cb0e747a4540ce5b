/*
 * Carries a float coin amount, defaulting to zero until the constructor copies the argument in.
 */
package com.lordelio.android.chat.otto.coin.transaction;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestUpdateReceiveCoinsUI extends BaseEvent {

    public float coins = 0;

    public RequestUpdateReceiveCoinsUI(float amount) {
        super();
        coins = amount;
    }
}
