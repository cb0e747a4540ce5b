/*
 * No fields or methods; instances signal by type alone.
 */
package com.lordelio.android.chat.otto.post;

public class RequestScrollToCommentEvent {
}
