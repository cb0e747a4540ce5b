/*
 * Event object carrying the reported reply id and the ApiCommand of that call.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ApiCommand;

public class ReportReplyResponseEvent {
    public String replyId;
    public ApiCommand command;

    public ReportReplyResponseEvent(String _replyId, ApiCommand _command) {
        replyId = _replyId;
        command = _command;
    }
}
