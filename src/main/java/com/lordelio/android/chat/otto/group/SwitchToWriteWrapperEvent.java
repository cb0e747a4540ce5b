package com.lordelio.android.chat.otto.group;

import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

/**
 * Wraps a comments-library SwitchToWriteEvent so it can be sent on this app's bus.
 */
public class SwitchToWriteWrapperEvent extends BaseEvent {

    public SwitchToWriteEvent event;

    /**
     * Holds the wrapped event by reference; no explicit super(), yet BaseEvent's constructor still
     * runs.
     */
    public SwitchToWriteWrapperEvent(SwitchToWriteEvent ev) {
        event = ev;
    }

}
