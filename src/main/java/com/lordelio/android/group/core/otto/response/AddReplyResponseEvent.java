/*
 * Event object carrying the post id, the new reply id and the ApiCommand of a finished add-reply
 * call.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ApiCommand;

public class AddReplyResponseEvent {
    public String replyId;
    public ApiCommand command;
    public String postId;

    public AddReplyResponseEvent(String _postId, String _replyId, ApiCommand _command) {
        postId = _postId;
        replyId = _replyId;
        command = _command;
    }
}
