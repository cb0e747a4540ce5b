/*
 * Has no state; any two instances are interchangeable apart from identity.
 */
package com.lordelio.android.chat.otto.home;

public class RequestHomeMoreTabEvent {
}
