/*
 * A bus event with no fields; subscribers react to its type.
 */
package com.lordelio.android.chat.otto.auth;

public class RequestSocialConnectEvent {
}
