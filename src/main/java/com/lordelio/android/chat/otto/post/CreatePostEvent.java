/*
 * Extends BaseEvent with a postTitle; the no-argument constructor leaves it null, the other stores
 * it unchanged.
 */
package com.lordelio.android.chat.otto.post;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class CreatePostEvent extends BaseEvent {
    public String postTitle;

    public CreatePostEvent(String postTitle) {
        this.postTitle = postTitle;
    }

    public CreatePostEvent() {}
}
