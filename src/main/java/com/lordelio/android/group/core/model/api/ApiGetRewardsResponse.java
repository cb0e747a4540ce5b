/*
 * Response holding reward lists, where each reward has a name, an int coin amount and an int
 * status.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiGetRewardsResponse extends ApiResponse {

    public ApiData data;

    public static class ApiData {
        public ArrayList<ApiReward> rewards;
        public ArrayList<ApiReward> current_reward;
    }

    public static class ApiReward {
        public String name;
        public int coin;
        public int status;
    }

}
