/*
 * Carries a reward count in a public int, which the constructor overwrites from its zero default.
 */
package com.lordelio.android.chat.otto.coin.reward;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestUpdateGetRewardUIEvent extends BaseEvent {
    public int rewardCount = 0;

    public RequestUpdateGetRewardUIEvent(int rewardCount) {
        super();
        this.rewardCount = rewardCount;
    }
}
