package com.lordelio.android.group.core.otto.response;

/**
 * Empty supertype with no fields, extended by several event classes here.
 */
public class BaseResponseEvent {
}
