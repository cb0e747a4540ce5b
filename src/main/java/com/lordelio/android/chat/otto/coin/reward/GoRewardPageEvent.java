/*
 * BaseEvent subtype with no fields, so its type alone is the signal.
 */
package com.lordelio.android.chat.otto.coin.reward;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class GoRewardPageEvent extends BaseEvent {

    public GoRewardPageEvent() {
        super();
    }
}
