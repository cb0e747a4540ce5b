/*
 * Declares no fields, so instances differ only by identity.
 */
package com.lordelio.android.chat.otto.post;

public class PostMediaClickedEvent {
}
