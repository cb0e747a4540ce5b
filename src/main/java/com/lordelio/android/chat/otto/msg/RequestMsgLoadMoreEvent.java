/*
 * Declares nothing; a new instance differs from others only by identity.
 */
package com.lordelio.android.chat.otto.msg;

public class RequestMsgLoadMoreEvent {
}
