/*
 * Immutable event holding a user level and a message, which are read only through the two getters.
 */
package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiUserLevel;

public class UserLevelUpEvent {
    private final ApiUserLevel userLevel;
    private final String message;

    public UserLevelUpEvent(ApiUserLevel userLevel) {
        this.userLevel = userLevel;
        // An empty string stands in for the missing message, so getMessage returns non-null after
        // this constructor.
        this.message = "";
    }

    public UserLevelUpEvent(ApiUserLevel userLevel, String message) {
        this.userLevel = userLevel;
        this.message = message;
    }

    public ApiUserLevel getUserLevel() {
        return userLevel;
    }

    public String getMessage() {
        return message;
    }
}
