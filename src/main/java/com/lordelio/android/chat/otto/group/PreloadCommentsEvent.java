/*
 * Carries the id of the post to preload comments for, stored from the constructor's argument.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class PreloadCommentsEvent extends BaseEvent {

    public String postId;

    public PreloadCommentsEvent(String id) {
        super();
        postId = id;
    }

}
