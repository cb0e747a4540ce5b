/*
 * Fieldless event; receivers can tell it apart only by its type.
 */
package com.lordelio.android.group.core.otto;

public class GoodNetworkEvent {
    public GoodNetworkEvent() {
    }
}
