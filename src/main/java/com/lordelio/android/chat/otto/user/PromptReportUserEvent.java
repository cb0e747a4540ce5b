package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

/**
 * Asks to pick a reason and report a user; source is a UserReportTask type. A BaseEvent, so a
 * guest's report can wait in PendingActionHandler until the login.
 */
public class PromptReportUserEvent extends BaseEvent {
    public String userId;
    public String loginName;
    public String source;

    public PromptReportUserEvent(String userId, String loginName, String source) {
        this.userId = userId;
        this.loginName = loginName;
        this.source = source;
    }
}
