/*
 * A mutable bus event: handled starts false and is public, so subscribers can set it.
 */
package com.lordelio.android.chat.otto;

public class OnBackPressedEvent {
    public boolean handled = false;
}
