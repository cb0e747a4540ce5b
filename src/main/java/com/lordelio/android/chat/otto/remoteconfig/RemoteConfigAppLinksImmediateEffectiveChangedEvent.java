/*
 * A field-less marker type; an instance signals by its class alone.
 */
package com.lordelio.android.chat.otto.remoteconfig;

public class RemoteConfigAppLinksImmediateEffectiveChangedEvent { }
