/*
 * Declares no members; only its type is meaningful.
 */
package com.lordelio.android.chat.otto.post;

public class RequestPostListReloadEvent {
}
