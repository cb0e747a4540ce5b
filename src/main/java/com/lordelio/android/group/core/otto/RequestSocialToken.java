/*
 * Event naming a provider string, stored unchanged by the constructor.
 */
package com.lordelio.android.group.core.otto;

public class RequestSocialToken {
    public String provider;
    public RequestSocialToken(String provider) {
        this.provider = provider;
    }
}
