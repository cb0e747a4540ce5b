/*
 * Event object carrying a reply id and an optional scope string, both set once in the constructor.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ReportReplyClickEvent extends BaseEvent {
    public String replyId;
    public String scope;

    public ReportReplyClickEvent(String replyId, String scope) {
        this.replyId = replyId;
        this.scope = scope;
    }
}
