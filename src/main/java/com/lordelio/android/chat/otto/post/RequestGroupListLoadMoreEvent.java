/*
 * No fields or methods; instances are pure type markers.
 */
package com.lordelio.android.chat.otto.post;

public class RequestGroupListLoadMoreEvent {
}
