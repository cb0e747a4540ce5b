/*
 * Empty event type with no fields, so a post carries nothing beyond its class.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestAddReplyEvent extends BaseEvent {
}
