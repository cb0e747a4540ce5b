/*
 * Memberless class whose instances carry nothing beyond their type.
 */
package com.lordelio.android.chat.otto.home;

public class RequestUpdateTabPagerState {
}
