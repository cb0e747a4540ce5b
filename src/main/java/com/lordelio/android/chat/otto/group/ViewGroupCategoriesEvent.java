/*
 * Carries an expanded flag in a BaseEvent; the no-argument constructor leaves it at Java's default
 * of false.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ViewGroupCategoriesEvent extends BaseEvent {

    public boolean expanded;

    public ViewGroupCategoriesEvent() {
        super();
    }

    /**
     * Use this form when the receiver needs expanded set to true.
     */
    public ViewGroupCategoriesEvent(boolean expanded) {
        super();
        this.expanded = expanded;
    }
}
