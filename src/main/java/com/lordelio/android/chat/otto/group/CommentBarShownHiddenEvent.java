/*
 * Carries a shown flag in a BaseEvent, defaulting to false until the constructor assigns the
 * argument.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class CommentBarShownHiddenEvent extends BaseEvent {
    public boolean shown = false;

    public CommentBarShownHiddenEvent(boolean shown) {
        super();
        this.shown = shown;
    }
}
