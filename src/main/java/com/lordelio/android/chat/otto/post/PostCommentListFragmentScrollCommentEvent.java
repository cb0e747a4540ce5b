/*
 * Empty class; every instance is equivalent apart from identity.
 */
package com.lordelio.android.chat.otto.post;

public class PostCommentListFragmentScrollCommentEvent {
}
