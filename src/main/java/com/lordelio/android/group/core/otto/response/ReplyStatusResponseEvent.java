/*
 * Event object carrying only the ApiCommand of a finished reply-status call.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ApiCommand;

public class ReplyStatusResponseEvent {
    public ApiCommand command;

    public ReplyStatusResponseEvent(ApiCommand _command) {
        command = _command;
    }
}
