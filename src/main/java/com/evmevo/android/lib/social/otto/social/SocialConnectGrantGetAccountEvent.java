package com.evmevo.android.lib.social.otto.social;

/**
 * Has no fields; posting any instance carries the full meaning.
 */
@SuppressWarnings("unused")
public class SocialConnectGrantGetAccountEvent {
}
