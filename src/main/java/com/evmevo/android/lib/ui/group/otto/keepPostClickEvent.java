/*
 * Holds a position and a post id in public fields, filled in after construction.
 */
package com.evmevo.android.lib.ui.group.otto;

@SuppressWarnings("unused")
public class keepPostClickEvent {
    public int position;
    public String postId;
}
