/*
 * Holds a BaseEvent2 as given and extends BaseResponseEvent, so it shares that empty supertype.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class ClaimRewardResponseEvent extends BaseResponseEvent {
    public BaseEvent2 response;

    public ClaimRewardResponseEvent(BaseEvent2 response) {
        this.response = response;
    }
}
