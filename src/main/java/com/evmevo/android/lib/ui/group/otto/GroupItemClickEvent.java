/*
 * Wraps the clicked group, a PostActions2 value, in a public field set by the constructor.
 */
package com.evmevo.android.lib.ui.group.otto;

import unnamed.PostActions2;

/**
 * Event for Group item click.
 *
 */
@SuppressWarnings("unused")
public class GroupItemClickEvent {

    public PostActions2 group;

    public GroupItemClickEvent(PostActions2 group) {
        this.group = group;
    }
    
}
