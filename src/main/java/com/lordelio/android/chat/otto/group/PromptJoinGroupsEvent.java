/*
 * Carries a shown flag; the no-argument constructor sets it true, overriding the field default of
 * false, while the other constructor copies the given value.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class PromptJoinGroupsEvent extends BaseEvent {

    public boolean shown = false;

    public PromptJoinGroupsEvent(boolean shown) {
        super();
        this.shown = shown;
    }

    public PromptJoinGroupsEvent() {
        super();
        this.shown = true;
    }

}
