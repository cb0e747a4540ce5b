package com.evmevo.android.lib.social.otto.social;

/**
 * Has no fields; any instance is the same as another.
 */
@SuppressWarnings("unused")
public class OgaLaterEvent {
}
