/*
 * Response data with balance, user level and transaction; the required-coin field is a boxed Float
 * and may be null.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCoinBalanceResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public ApiCoin balance;
        public ApiUserLevel user_level;
        public ApiTransaction transaction;
        public Float user_required_coin_comment_send_coin;
    }
}
