/*
 * Declares no fields or methods; only its type is informative.
 */
package com.lordelio.android.chat.otto.performance;

public class HomeGroupPresenterLoadEvent {
}
