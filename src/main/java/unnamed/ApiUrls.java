/*
 * Builds endpoint URLs by appending fixed versioned paths to one base URL, which is normalized and
 * optionally rewritten once, at construction. Every getter concatenates on each call and keeps no
 * other state. So all URLs share the same base, and a later change to the rewriter affects only
 * ApiUrls instances built afterwards.
 */
package unnamed;

public class ApiUrls {

    /**
     * Ends with "/" after normalization unless the rewriter returns otherwise. The getters rely on
     * this, since their paths start without a slash.
     */
    private String baseUrl;

    public ApiUrls(String baseUrl) {
        // A null base throws NullPointerException at the endsWith check.
        this.baseUrl = baseUrl;
        // Example: "host/api" becomes "host/api/", so getPostsUrl() later returns
        // "host/api/v1/posts". A base already ending in "/" is kept as is, which avoids a double
        // slash.
        if (!this.baseUrl.endsWith("/")) {
            this.baseUrl += "/";
        }
        // an installed rewriter may replace the base url
        if (AppCore.getDefaultInstance().getUrlRewriter() != null) {
            // The rewriter receives the slash-terminated base, and its result is stored without
            // being normalized again. getDefaultInstance() is read twice, once for the null check
            // and once for the call.
            this.baseUrl = AppCore.getDefaultInstance().getUrlRewriter().rewriteUrl(this.baseUrl);
        }
    }

    public String getGroupPostsUrl() {
        return baseUrl + "v1/group/posts";
    }

    public String getPostsUrl() {
        return baseUrl + "v1/posts";
    }

    public String getFeedPostsUrl() {
        return baseUrl + "v1/account/feed/posts";
    }

    public String getCombinedFeedPostsUrl() {
        return baseUrl + "v1/account/feed/combined/posts";
    }

    /**
     * Same path as getPostUrl and getPostActionUrl; all three yield "v1/post".
     */
    public String getPostDetailUrl() {
        return baseUrl + "v1/post";
    }

    public String getAuthenticateUrl() {
        return baseUrl + "v1/account/authenticate";
    }

    public String getRenewTokenUrl() {
        return baseUrl + "v1/account/renew-token";
    }

    public String getRegisterUrl() {
        return baseUrl + "v1/account/register";
    }

    public String getLogoutUrl() {
        return baseUrl + "v1/account/logout";
    }

    /**
     * Returns the same path as getAccountLoginUrl.
     */
    public String getLoginUrl() {
        return baseUrl + "v1/account/login";
    }

    public String getAccountLoginUrl() {
        return baseUrl + "v1/account/login";
    }

    public String getChangePasswordUrl() {
        return baseUrl + "v1/account/password";
    }

    public String getForgotPasswordUrl() {
        return baseUrl + "v1/account/forgot-password";
    }

    public String getChangeUsernameUrl() {
        return baseUrl + "v1/account/username";
    }

    public String getNotificationsUrl() {
        return baseUrl + "v1/account/notifications";
    }

    public String getAccountSettingsUrl() {
        return baseUrl + "v1/account/settings";
    }

    public String getAvatarUrl() {
        return baseUrl + "v1/account/avatar";
    }

    public String getProfileInfoUrl() {
        return baseUrl + "v1/info/profile";
    }

    /**
     * The plural "v1/groups" is distinct from getGroupUrl's singular "v1/group" and from
     * getGroupsMemberUrl.
     */
    public String getGroupsUrl() {
        return baseUrl + "v1/groups";
    }

    public String getCategoryGroupsUrl() {
        return baseUrl + "v1/category/groups";
    }

    public String getCategoriesUrl() {
        return baseUrl + "v1/categories";
    }

    public String getGroupMembersUrl() {
        return baseUrl + "v1/group/members";
    }

    public String getPostUrl() {
        return baseUrl + "v1/post";
    }

    public String getPostsStatusUrl() {
        return baseUrl + "v1/account/posts/status";
    }

    public String getGroupUrl() {
        return baseUrl + "v1/group";
    }

    public String getGroupPhotoUrl() {
        return baseUrl + "v1/group/photo";
    }

    /**
     * Photo and video uploads for posts are sub-paths of "v1/post".
     */
    public String getPostPhotoUrl() {
        return baseUrl + "v1/post/photo";
    }

    public String getPostVideoUrl() {
        return baseUrl + "v1/post/video";
    }

    public String getInfoUrl() {
        return baseUrl + "v1/info";
    }

    public String getReportPostUrl() {
        return baseUrl + "v1/post/report";
    }

    /**
     * The review queue lives under the account prefix, while single-post actions such as hide and
     * unhide sit under "v1/post".
     */
    public String getReviewPostsUrl() {
        return baseUrl + "v1/account/group/posts/review";
    }

    public String getHidePostUrl() {
        return baseUrl + "v1/post/hide";
    }

    public String getUnhidePostUrl() {
        return baseUrl + "v1/post/unhide";
    }

    public String getPostActionUrl() {
        return baseUrl + "v1/post";
    }

    public String getCountryUrl() {
        return baseUrl + "v1/account/country";
    }

    public String getProfilesUrl() {
        return baseUrl + "v1/profiles";
    }

    public String getAccountProfileUrl() {
        return baseUrl + "v1/account/profile";
    }

    public String getProfileUrl() {
        return baseUrl + "v1/profile";
    }

    public String getUserPhotoUrl() {
        return baseUrl + "v1/user/photo";
    }

    public String getReportUserUrl() {
        return baseUrl + "v1/user/report";
    }

    public String getUserUrl() {
        return baseUrl + "v1/user";
    }

    public String getBlockUserUrl() {
        return baseUrl + "v1/user/block";
    }

    /**
     * Status lookups for users, groups and posts all sit under "v1/account/.../status".
     */
    public String getUsersStatusUrl() {
        return baseUrl + "v1/account/users/status";
    }

    public String getChatRequestUrl() {
        return baseUrl + "v1/chat/request";
    }

    /**
     * Approve, reject and cancel extend the "v1/chat/request" path, while the list of requests is
     * under the account prefix instead.
     */
    public String getApproveChatRequestUrl() {
        return baseUrl + "v1/chat/request/approve";
    }

    public String getRejectChatRequestUrl() {
        return baseUrl + "v1/chat/request/reject";
    }

    public String getChatRequestsUrl() {
        return baseUrl + "v1/account/chat/requests";
    }

    public String getCoinContributorsUrl() {
        return baseUrl + "v1/coin/contributors";
    }

    public String getGroupMemberUrl() {
        return baseUrl + "v1/group/member";
    }

    /**
     * Note the order: "v1/groups/member" here, versus "v1/group/member" in getGroupMemberUrl and
     * "v1/member/groups" in getMemberGroupsUrl.
     */
    public String getGroupsMemberUrl() {
        return baseUrl + "v1/groups/member";
    }

    public String getGroupsStatusUrl() {
        return baseUrl + "v1/account/groups/status";
    }

    public String getMemberGroupsUrl() {
        return baseUrl + "v1/member/groups";
    }

    public String getUserChatUrl() {
        return baseUrl + "v1/user/chat";
    }

    public String getPostQuotaUrl() {
        return baseUrl + "v1/account/post/quota";
    }

    public String getUserPostsUrl() {
        return baseUrl + "v1/user/posts";
    }

    public String getAccountPostsUrl() {
        return baseUrl + "v1/account/posts";
    }

    public String getVotedPostsUrl() {
        return baseUrl + "v1/account/vote/posts";
    }

    public String getVotedCommentsUrl() {
        return baseUrl + "v1/account/vote/comments";
    }

    public String getUserLocationUrl() {
        return baseUrl + "v1/user/location";
    }

    public String getBanUserUrl() {
        return baseUrl + "v1/user/ban";
    }

    /**
     * Search endpoints share the pattern "v1/<kind>/search" for group, post and user.
     */
    public String getSearchGroupsUrl() {
        return baseUrl + "v1/group/search";
    }

    public String getSearchPostsUrl() {
        return baseUrl + "v1/post/search";
    }

    public String getSearchUsersUrl() {
        return baseUrl + "v1/user/search";
    }

    public String getCollectionPostsUrl() {
        return baseUrl + "v1/collection/posts";
    }

    /**
     * Coin endpoints are split. Buy, receive and contributors use the shared "v1/coin" prefix,
     * while balance, transactions and rewards use the account prefix.
     */
    public String getBuyCoinsUrl() {
        return baseUrl + "v1/coin/buy";
    }

    public String getCoinBalanceUrl() {
        return baseUrl + "v1/account/coin/balance";
    }

    public String getCoinTransactionsUrl() {
        return baseUrl + "v1/account/coin/transactions";
    }

    public String getReceiveCoinsUrl() {
        return baseUrl + "v1/coin/receive";
    }

    /**
     * The coin id is inserted as a path segment without encoding: id "abc" gives base +
     * "v1/abc/coin/send", and a null id yields the literal segment "null".
     */
    public String getSendCoinsUrl(String coinId) {
        return baseUrl + "v1/" + coinId + "/coin/send";
    }

    /**
     * Identical to getAccountCoinRewardsUrl.
     */
    public String getCoinRewardsUrl() {
        return baseUrl + "v1/account/coin/rewards";
    }

    public String getAccountCoinRewardsUrl() {
        return baseUrl + "v1/account/coin/rewards";
    }

    /**
     * The only path under the "comment-sys" prefix.
     */
    public String getCommentUrl() {
        return baseUrl + "v1/comment-sys/comment";
    }

    public String getFollowUserUrl() {
        return baseUrl + "v1/user/follow";
    }

    public String getFollowersUrl() {
        return baseUrl + "v1/user/followers";
    }

    public String getFollowingUrl() {
        return baseUrl + "v1/user/following";
    }

    public String getUserListPostsUrl() {
        return baseUrl + "v1/user-list/users/posts";
    }

    /**
     * Differs from getFollowingUsersWithPostsUrl, which omits the "user" segment:
     * "v1/account/following/posts".
     */
    public String getFollowingPostsUrl() {
        return baseUrl + "v1/account/user/following/posts";
    }

    public String getLevelUpUrl() {
        return baseUrl + "v1/account/level-up";
    }

    public String getLevelUpToMaxUrl() {
        return baseUrl + "v1/account/level-up-to-max";
    }

    public String getChangeEmailUrl() {
        return baseUrl + "v1/account/email";
    }

    public String getChatQuotaUrl() {
        return baseUrl + "v1/chat/quota";
    }

    public String getChatInjectUrl() {
        return baseUrl + "v1/chat/inject";
    }

    public String getChatCancelUrl() {
        return baseUrl + "v1/chat/request/cancel";
    }

    /**
     * A plural list endpoint, not the account-scoped getCountryUrl path "v1/account/country".
     */
    public String getCountryListUrl() {
        return baseUrl + "v1/countries";
    }

    public String getCreateCollectionUrl() {
        return baseUrl + "v1/collection";
    }

    public String getFollowingUsersWithPostsUrl() {
        return baseUrl + "v1/account/following/posts";
    }

    public String getPushTokenUrl() {
        return baseUrl + "v1/account/push-token";
    }

    /**
     * Like the other getters, it builds a new string on each call from the stored base.
     */
    public String getImprintsUrl() {
        return baseUrl + "v1/user/imprints";
    }
}
