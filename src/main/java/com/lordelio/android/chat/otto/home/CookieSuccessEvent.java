/*
 * Holds a float cookieValue and an enabled flag; the one-argument constructor leaves enabled at
 * false.
 */
package com.lordelio.android.chat.otto.home;

public class CookieSuccessEvent {
    public float cookieValue = 0f;
    public boolean enabled = false;

    public CookieSuccessEvent(float cookieValue) {
        this.cookieValue = cookieValue;
    }

    public CookieSuccessEvent(float cookieValue, boolean enabled) {
        this.enabled = enabled;
        this.cookieValue = cookieValue;
    }
}
