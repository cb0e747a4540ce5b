/*
 * No members; only the class identity is conveyed.
 */
package com.lordelio.android.chat.otto.post;

public class PostListClickEvent {
}
