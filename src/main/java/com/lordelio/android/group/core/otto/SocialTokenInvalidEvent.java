/*
 * Event with no fields; its type alone carries the signal.
 */
package com.lordelio.android.group.core.otto;

public class SocialTokenInvalidEvent {
    public SocialTokenInvalidEvent()
    {}
}
