/*
 * Empty class with no state, so every instance is equivalent.
 */
package com.lordelio.android.chat.otto.post;

public class RequestPostListRefreshBeginEvent {
}
