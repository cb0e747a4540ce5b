/*
 * Response holding the next reward time as a long and the coin balance.
 */
package com.lordelio.android.group.core.model.api;

public class ApiClaimRewardsResponse extends ApiResponse {
    public ApiData data;
    public static class ApiData {
        public long next_reward_time;
        public ApiCoin balance;
    }
}
