/*
 * Event object carrying the id of a deleted reply and the ApiCommand of that call.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ApiCommand;

public class DeleteReplyResponseEvent {
    public String replyId;
    public ApiCommand command;

    public DeleteReplyResponseEvent(String _replyId, ApiCommand _command) {
        replyId = _replyId;
        command = _command;
    }
}
