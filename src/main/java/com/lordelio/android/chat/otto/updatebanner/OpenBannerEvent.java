/*
 * Carries an ApiBroadcast reference, stored as given and left mutable afterwards.
 */
package com.lordelio.android.chat.otto.updatebanner;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class OpenBannerEvent {

    public ApiBroadcast banner;

    public OpenBannerEvent(ApiBroadcast banner) {
        this.banner = banner;
    }
}
