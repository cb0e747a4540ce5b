/*
 * Response that groups app settings, an ApiUser, an ApiQuota and a ts string in one payload.
 */
package com.evmevo.android.comments.model.api;

public class ApiInfo extends ApiResponse {
    public Payload payload;

    public static class Payload {
        public ApiAppData app;
        public ApiUser user;
        public ApiQuota quota;
        public String ts;
    }

    /**
     * Every setting here is an int except anonymousAvatarUrl, so each flag or limit arrives as a
     * number.
     */
    public static class ApiAppData {
        public int mobileUserNameClickable;
        public String anonymousAvatarUrl;
        public int allowAnonymousComment;
        public int allowAnonymousVote;
        public int allowImageUploadFeature;
        public int maxDisplayLevel;
        public int maxMessageLength;
        public int opLabelFeature;

        public int opHideCommentFeature;
        public int liveCommentFeature;
    }
}
