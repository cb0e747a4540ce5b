/*
 * Has no fields or methods, so it conveys meaning only by type.
 */
package com.lordelio.android.chat.otto.post;

public class PostCommentListFragmentRecallEvent {
}
