package com.lordelio.android.chat.otto.coin;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.FeedItem;

/**
 * Sends amount coins to the owner of post; position is the post's row in its list.
 */
public class SendCookieToPostEvent extends BaseEvent {
    public FeedItem post;
    public int amount;
    public int position;

    public SendCookieToPostEvent(FeedItem post, int amount, int position) {
        this.post = post;
        this.amount = amount;
        this.position = position;
    }
}
