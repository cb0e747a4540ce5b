/*
 * Declares no state; its explicit no-argument constructor does nothing beyond the default.
 */
package com.lordelio.android.chat.otto.remoteconfig;

public class RemoteConfigImmediateEffectiveChangedEvent {

    public RemoteConfigImmediateEffectiveChangedEvent() {
    }
}
