/*
 * Response for a created comment, carrying the comment object, balance, user level and a nullable
 * Float required-coin value.
 */
package com.lordelio.android.group.core.model.api;

import com.evmevo.android.comments.model.api.ApiCommentAdd;

public class ApiCommentCreateResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public ApiCommentAdd comment_system;
        public ApiCoin balance;
        public ApiUserLevel user_level;
        public Float user_required_coin;
    }
}
