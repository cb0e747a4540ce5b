/*
 * Fetches posts for one or more groups in a single GET and stores them through
 * PostListTaskProcessor. Each group becomes a GroupEntry holding the sort and filter parsed from
 * the feed key. listType 202 is a load-more and 201 a refresh; it decides both the request keys
 * and whether stored paging state is reset or reused. Paging state is kept per group in a
 * read-status record keyed by group id and feed key. pendingIds collects the groups requested, the
 * processor removes those that come back and drops the rest from local data, and the scoped events
 * carry this set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PostListTask2 extends ApiTask {
    protected boolean hasNewPosts = false;

    /**
     * Stays null when no entry was ever added, which shouldStartRequest treats as nothing to
     * fetch.
     */
    private ArrayList<GroupEntry> entries;

    protected String listKey;
    protected String feedKey;

    /**
     * Group ids asked for in createRequest; the processor removes each id that comes back.
     */
    HashSet<String> pendingIds = new HashSet<String>();
    protected String scope;

    protected boolean keepPrevious;
    protected boolean preloadCall;
    protected String trackId;
    /**
     * A value of 0 or less makes shouldFetch use sendProfilingLogs() instead.
     */
    protected long cacheDuration = -1;
    protected int listType;
    AppCore eventBus = AppCore.getInstance();

    protected PostListTask2(
            int itype, String ilistKey, String ifeedKey, int limit, String iscope, String trackId) {
        this(itype, ilistKey, ifeedKey, limit, iscope, trackId,  false, false, -1);
    }

    /**
     * The profiler tag is the track id plus an underscore before the list key, or just the list
     * key, so track "t1" and key "g1" give "t1_g1".
     */
    protected PostListTask2(
            int itype, String ilistKey, String ifeedKey, int limit, String iscope, String trackId,
            boolean ikeepPrevious, boolean ipreloadCall, long icacheDuration) {

        this.trackId = trackId;
        getProfiler().setTag((this.trackId == null ? "" : this.trackId + "_") + ilistKey);

        getProfiler().appendMark("PostListTask()", Clock.currentTimeMillis());

        listKey = ilistKey;
        keepPrevious = ikeepPrevious;
        preloadCall = ipreloadCall;
        cacheDuration = icacheDuration;
        listType = itype;
        feedKey = ifeedKey;
        scope = iscope;
        addEntry(ilistKey, ifeedKey, limit);
    }

    /**
     * Builds a refresh (201) task with one entry per group, each using the same feed key. An empty
     * set leaves entries null, so shouldStartRequest returns false.
     */
    protected PostListTask2(
            Set<String> groupIds, String ifeedKey, int limit,
            String iscope, String trackId, boolean keepPrevious, boolean preloadCall,
            long cacheDuration) {
        // Join the group ids into one comma separated key
        String listKey = "";
        String strp = "";
        for (String groupId : groupIds) {
            // Groups a and b give listKey "a,b", in the set's iteration order.
            listKey += strp + groupId;
            strp = ",";
            addEntry(groupId, ifeedKey, limit);
        }

        this.listKey = listKey;
        this.trackId = trackId;
        getProfiler().setTag((this.trackId == null ? "" : this.trackId + "_") + this.listKey);
        this.preloadCall = preloadCall;
        this.cacheDuration = cacheDuration;
        this.keepPrevious = keepPrevious;
        listType = 201;
        this.feedKey = ifeedKey;
        this.scope = iscope;
    }

    /**
     * The first factory makes a refresh for one list with cache options. The second makes a
     * load-more with keepPrevious and preload off and a cache duration of -1. The third makes a
     * refresh over a set of groups.
     */
    public static PostListTask2 create(
            String listKey, String feedKey, int limit,
            String scope, String trackId, boolean keepPrevious, boolean preloadCall,
            long cacheDuration) {
        return new PostListTask2(201, listKey, feedKey, limit, scope, trackId, keepPrevious, preloadCall, cacheDuration);
    }
    public static PostListTask2 create(
            String listKey, String feedKey, int limit,
            String scope, String trackId) {
        return new PostListTask2(202, listKey, feedKey, limit, scope, trackId);
    }
     public static PostListTask2 create(
            Set<String> groupIds, String feedKey, int limit,
            String scope, String trackId, boolean keepPrevious, boolean preloadCall,
            long cacheDuration) {
        return new PostListTask2(groupIds, feedKey, limit, scope, trackId, keepPrevious, preloadCall, cacheDuration);
    }

    /**
     * The list is created before parsing, so a feed key that parses to null leaves entries empty
     * rather than null; shouldStartRequest then returns true without checking the cache.
     */
    private void addEntry(String groupId, String ifeedKey, int limit) {
        if (entries == null) {
            entries = new ArrayList<GroupEntry>();
        }
        // The feed key carries the sort and filter as parameters
        Map<String, String> feedParams = QueryStringParser.parse(ifeedKey);
        if (feedParams != null) {
            String sort = feedParams.get("sort");
            String filter = feedParams.get("filter");
            entries.add(new GroupEntry(groupId, limit, sort, filter));
        }
    }

    public String waitForWebToken2() {
        return listKey;
    }

    @Override
    protected boolean shouldSendProfiling() {
        return true;
    }

    /**
     * Only type 202 is reported as LOADMORE; 201 and any other type count as REFRESH.
     */
    @Override
    protected String getProfileKey() {
        return "POSTLIST.GROUP." +
                (listType == 202 ? "LOADMORE" : "REFRESH");
    }

    protected long sendProfilingLogs() {
        return getDebugFlags().getGroupListCachePeriod();
    }

    /**
     * An empty list key never fetches. A refresh always fetches, except a preload with an existing
     * record, which fetches only once more than the cache period has passed since the record's
     * lastSeenAt (0 if unset). A load-more fetches when there is no record or the record's online
     * flag is set.
     */
    protected boolean shouldFetch(String ilistKey, String subFilt, boolean refresh, boolean preloadCall) {
        boolean shouldFetch = false;

        if (!TextUtils.isEmpty(ilistKey)) {
            UserProfile pp = getDataManager().getReadStatus(ilistKey, subFilt);

            // For example, a cacheDuration of -1 uses the period from the debug flags here.
            long cacheDuration = this.cacheDuration;
            if (cacheDuration <= 0) {
                cacheDuration = sendProfilingLogs();
            }
            long lastSeenAt = 0;

            if (refresh) {
                shouldFetch = true;
                if (preloadCall && pp != null) {
                    if (pp.getLastSeenAt() != null)
                        lastSeenAt = pp.getLastSeenAt().longValue();

                    // A preload only refetches once the cache period has passed
                    shouldFetch = (Clock.elapsedSince(lastSeenAt) > cacheDuration);
                }
            } else if (pp == null || pp.getOnline()) {
                shouldFetch = true;
            }
        }
        return shouldFetch;
    }

    /**
     * Only the first entry's record is checked, with feedKey as the sub-key. It is checked as a
     * refresh exactly when listType is 201.
     */
    @Override
    protected boolean shouldStartRequest(Context context) {
        if (entries != null) {
            if (0 < entries.size()) {
                GroupEntry e = entries.get(0);

                return shouldFetch(e.groupId, feedKey, listType == 201, preloadCall);
            }

            return true;
        }

        return false;
    }

    /**
     * Builds group_keys from comma-joined items of the form id:group|limit:n, an optional
     * |offset:o, then |filter:f|sort:s. For example, a refresh of g1 with limit 20, filter hot and
     * sort new gives "id:g1|limit:20|filter:hot|sort:new". An entry whose id or record is null
     * adds nothing.
     */
    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();

        TreeMap<String, String> params = createParamMap();

        String keys = "";
        int count = entries.size();

        for (int i = 0; i < count; i++) {
            String str = null;
            GroupEntry entry = entries.get(i);

            String groupId = entry.groupId;
            UserProfile pp = getDataManager().getReadStatus(groupId, feedKey);
            if (groupId != null && pp != null) {
                // A load-more passes the stored offset and leaves the offset part out when none
                // was stored.
                if (listType == 202) {
                    String offset = pp.getLocation();
                    if (!pp.getOnline()) {
                        str = null;
                    } else {
                        pendingIds.add(groupId);
                        if (offset == null) {
                            str = "id:" + groupId + "|limit:" + entry.limit;
                        } else {
                            str = "id:" + groupId + "|limit:" + entry.limit + "|offset:" + offset;
                        }
                    }
                } else { // Refresh
                    // A refresh asks from the first page. It clears the record's online flag,
                    // offset and bio and saves the record before the request is sent.
                    pendingIds.add(groupId);
                    str = "id:" + groupId + "|limit:" + entry.limit;

                    pp.setOnline(false);
                    pp.setLocation(null);
                    pp.setBio("");
                    getDataManager().saveReadStatus(pp);
                }
                str += "|filter:" + entry.filter;
                str += "|sort:" + entry.sort;
            }

            if (str != null) {
                keys += (keys.length() > 0 ? "," : "") + str;
            }
        }

        params.put("group_keys", keys);
        return HttpRequest.get(getApiUrl(), params, true);
    }

    @Override
    protected String getApiUrl() {
        return getHelper().getGroupPostsUrl();
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return JsonUtils.fromJson(response, ApiPostListResponse.class);
    }

    /**
     * With a scope, success and error events are SetEvents under that scope carrying pendingIds
     * and the track id, differing only in the success flag.
     */
    @Override
    protected BaseEvent2 buildSuccessEvent() {
        if (scope == null) {
            return super.buildSuccessEvent();
        } else {
            return new SetEvent(scope, pendingIds, getPriority(), true, null).putExtra("track_id", trackId);
        }
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        if (scope == null) {
            return super.buildErrorEvent();
        } else {
            return new SetEvent(scope, pendingIds, getPriority(), false, null).putExtra("track_id", trackId);
        }
    }

    /**
     * Storing is passed to runOnDbThread as a PostListTaskProcessor.
     */
    @Override
    protected void processResponse(Context context, ApiResponse response) {
        getDataManager().runOnDbThread(new PostListTaskProcessor(this, response));
    }

    /**
     * Keeps the response order; a null array gives an empty list.
     */
    protected ArrayList<String> extractPostIds(ApiPost[] posts) {
        ArrayList<String> postIds = new ArrayList<String>();

        if (posts != null) {
                for (int i = 0; i < posts.length; i++) {
                postIds.add(posts[i].id);
            }
        }

        return postIds;
    }

    /**
     * Counts ids not found in the post cache, so 5 ids with 3 cached gives 2; null ids give 0.
     */
    protected int countMissingPosts(String appId, String filterId, ArrayList<String> postIds) {
        if (postIds == null){
            return 0;
        }
        HashMap<String, PostListItem> items = getDataManager().getPostCache().queryPostListItemsById(appId, filterId, postIds);
        return postIds.size() - items.size();
    }

    /**
     * Reports new posts only when the record's karma is not above 0 and some ids are missing from
     * the cache. The record's name and avatar URL values are used as the cache keys. Karma always
     * ends as 1 or 0: karma 0 with 2 missing gives true and karma 1, while karma 1 gives false and
     * resets it to 0. The caller saves the record.
     */
    protected boolean updateNewPostState(UserProfile pp, ArrayList<String> newPostIds) {
        boolean hasNew = false;
        int missingCount = countMissingPosts(pp.getName(), pp.getAvatarUrl(), newPostIds);

        if ((pp.getKarma() > 0) || missingCount <= 0) {
            hasNew = false;
        } else {
            pp.setKarma(missingCount);
            hasNew = true;
        }

        pp.setKarma(hasNew ? 1: 0);

        return hasNew;
    }

    /**
     * One group's request settings; sort and filter are null when the parsed feed key lacks them.
     */
    static class GroupEntry {
        String groupId;
        int limit;
        String sort;
        String filter;
        GroupEntry(String igroupId, int ilimit, String isort, String ifilter) {
            groupId = igroupId;
            limit = ilimit;
            sort = isort;
            filter = ifilter;
        }
    }
}
