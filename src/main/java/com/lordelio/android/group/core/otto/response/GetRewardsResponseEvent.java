/*
 * Extends BaseListResponseEvent with an unclaimed count and a shouldShowRewardPage flag. The four
 * list fields go to super before these two are set.
 */
package com.lordelio.android.group.core.otto.response;

public class GetRewardsResponseEvent extends BaseListResponseEvent {
    public int unclaimedCount;
    public boolean shouldShowRewardPage;

    public GetRewardsResponseEvent(boolean success, String message, boolean hasMore, boolean fromCache, int unclaimedCount, boolean shouldShowRewardPage) {
        super(success, message, hasMore, fromCache);
        this.unclaimedCount = 0;
        this.unclaimedCount = unclaimedCount;
        this.shouldShowRewardPage = shouldShowRewardPage;
    }

    /**
     * Omits message, hasMore and fromCache, giving for example "success=true, unclaimed=3,
     * shouldShowRewardPage=false".
     */
    @Override
    public String toString() {
        return "success=" + this.success + ", unclaimed=" + this.unclaimedCount + ", shouldShowRewardPage=" + shouldShowRewardPage;
    }
}
