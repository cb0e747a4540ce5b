/*
 * Empty class whose instances hold no data.
 */
package com.lordelio.android.chat.otto.post;

public class RequestPostLoadMoreFinishEvent {
}
