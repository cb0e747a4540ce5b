/*
 * Holds no state; the explicit constructor body is empty.
 */
package com.lordelio.android.chat.otto.user;

public class RequestUpdateActionBarEvent {

    public RequestUpdateActionBarEvent() {

    }
}
