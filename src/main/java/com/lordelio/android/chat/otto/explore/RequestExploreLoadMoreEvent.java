/*
 * Marker class with no fields, so only its type carries meaning.
 */
package com.lordelio.android.chat.otto.explore;

public class RequestExploreLoadMoreEvent {
}
