/*
 * Coin balances as floats, with the id of the last transaction.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCoin {
    public float current_balance;
    public float available_balance;
    public String last_transaction_id;
}
