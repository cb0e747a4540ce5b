/*
 * Event object pairing a reply id with a reason string; the report dialog builds it with one of
 * three ReportReason values.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.ReportReason;

public class ReportReplyEvent extends BaseEvent {
    public String replyId;
    public String reason = ReportReason.DEFAULT;

    public ReportReplyEvent(String replyId, String reason) {
        this.replyId = replyId;
        this.reason = reason;
    }
}
