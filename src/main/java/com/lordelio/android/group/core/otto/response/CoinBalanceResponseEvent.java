/*
 * Empty BaseResponseEvent subclass; only its type distinguishes it, since it carries no data.
 */
package com.lordelio.android.group.core.otto.response;

public class CoinBalanceResponseEvent extends BaseResponseEvent {
}
