/*
 * Empty type with no fields; only its class identity conveys meaning.
 */
package com.lordelio.android.chat.otto.home;

public class ShowHomeTabEvent {
}
