package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for click on top posts
 */
@SuppressWarnings("unused")
public class TopPostsClickEvent {

}
