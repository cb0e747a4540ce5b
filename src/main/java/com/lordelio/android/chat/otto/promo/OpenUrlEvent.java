/*
 * Carries one URL string, fixed at construction because the field is final.
 */
package com.lordelio.android.chat.otto.promo;

public class OpenUrlEvent {
    public final String url;
    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
