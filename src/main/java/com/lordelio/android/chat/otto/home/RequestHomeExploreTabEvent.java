/*
 * Declares no members, so each instance signals by its type alone.
 */
package com.lordelio.android.chat.otto.home;

public class RequestHomeExploreTabEvent {
}
