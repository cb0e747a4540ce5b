/*
 * Loads post lists for one or more users in one GET request and hands the reply to
 * UserPostListProcessor on the database thread. createRequest adds the default entry built from
 * the intent, then encodes every entry into a user_keys parameter. For each entry it reads the
 * group's read-status record to pick the offset, or resets that record on refresh. listEntries
 * lets the processor match returned users to their group, and the package-private fields are read
 * by the processor. With a scope, success is reported as a SetEvent carrying the track id instead
 * of the base event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;
import android.support.v4.util.ArrayMap;

public class UserPostListTask2 extends PostListTask2 {

    // user id -> list entry
    ArrayMap<String, UserPostListEntry> listEntries;

    private String userId;
    String sort;
    String filter;
    String listKey5;

    private String scope4 = null;

    /**
     * entries2 keeps insertion order for building user_keys, while listEntries indexes the same
     * entries by user id.
     */
    private ArrayList<UserPostListEntry> entries2;

    boolean refresh;
    int perPage;

    public UserPostListTask2(Intent intent) {
        // The super constructor receives 0 and the same list key, sort, page size, scope and track
        // id that are also copied into this class's own fields.
        super(0, intent.getStringExtra("list_key"), intent.getStringExtra("sort"), intent.getIntExtra("per_page", 10), intent.getStringExtra("scope"), intent.getStringExtra("track_id"));
        listKey5 = intent.getStringExtra("list_key");
        userId = intent.getStringExtra("user_id");
        sort = intent.getStringExtra("sort");
        filter = intent.getStringExtra("filter");
        scope4 = intent.getStringExtra("scope");
        refresh = intent.getBooleanExtra("refresh", true);
        // Page size defaults to 10 and refresh defaults to true.
        perPage = intent.getIntExtra("per_page", 10);

        if (getDebugFlags().debugEnabled) {
            Log.d("UserPostListTask", "UserPostListTask() mListKey=" + listKey5 + ", mUserId=" + userId + ", mSort=" + sort + ", mFilter=" + filter + ", mScope=" + scope4 + ", mRefresh=" + refresh);
        }
    }

    /**
     * Both collections are created lazily. Adding an entry whose user id is already present
     * replaces the map value but appends a second list element.
     */
    void addEntry(String userId, String groupId, int limit, String sort, String filter) {
        if (this.entries2 == null) {
            entries2 = new ArrayList<>();
        }
        if (listEntries == null) {
            listEntries = new ArrayMap<>();
        }
        final UserPostListEntry e = new UserPostListEntry(userId,groupId, limit, sort, filter);
        entries2.add(e);
        listEntries.put(userId, e);
    }

    @Override
    protected String getProfileKey() {
        return "POSTLIST.USER." + (refresh ? "REFRESH" : "LOADMORE");
    }

    void addDefaultEntry() {
        addEntry(userId, listKey5, perPage, sort, filter);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        long t1 = Clock.now();
        // The default entry has to be added here because entries2 stays null until addEntry runs.
        addDefaultEntry();//add entry
        String url = getHelper().getUserPostsUrl();
        TreeMap<String, String> params = createParamMap();
        String userKeys = "";
        String separator = "";
        for (int i = 0; i < entries2.size(); i++) {
            String userId = entries2.get(i).userId;
            String offset = "";

            // Each entry's read-status record is looked up by its group id with an empty second
            // key.
            UserProfile entry = getDataManager().getReadStatus(entries2.get(i).groupId, "");
            userKeys += separator;
            // For one entry with user 42, limit 10, no stored offset, sort new and no filter, the
            // string becomes id:42|limit:10|offset:|sort:new|order:desc. Further entries follow
            // after a comma.
            userKeys += "id:" + userId;

            userKeys += ("|limit:" + entries2.get(i).limit);

            if (entry != null) {
                // Refresh clears the stored flag, offset and bio, saves the record, and requests
                // from the start.
                if (refresh) {
                    entry.setOnline(false);
                    entry.setLocation(null);
                    entry.setBio("");
                    getDataManager().saveReadStatus(entry);
                    offset = "";
                } else {
                    // Loading more uses the stored offset only when the stored flag, the has_next
                    // from the last reply, is true. Otherwise the offset is empty.
                    offset = entry.getOnline() ? entry.getLocation() : "";
                }
            }
            userKeys += ("|offset:" + offset);

            // The filter is added only when non-empty; sort and a fixed descending order are
            // always added.
            if (!TextUtils.isEmpty(entries2.get(i).filter)) {
                userKeys += ("|filter:" + entries2.get(i).filter);
            }
            userKeys += ("|sort:" + entries2.get(i).sort);
            userKeys += "|order:desc";
            separator = ",";

        }
        params.put("user_keys", userKeys);
        HttpRequest req = HttpRequest.get(url, params, true);
        if (getDebugFlags().debugEnabled) {
            Log.d("UserPostListTask", "onSetup time: " + Clock.elapsedSince(t1));
        }
        return req;
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return JsonUtils.fromJson(value, ApiUsersPostListResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        BaseEvent2 event2;
        if (scope4 == null) {
            event2 = super.buildSuccessEvent();
        } else {
            event2 = new SetEvent(scope4, new HashSet<>(), getPriority(), true, null).putExtra("track_id", trackId);
        }
        return event2;
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // The reply is written to storage on the database thread rather than on the calling
        // thread.
        getDataManager().runOnDbThread(new UserPostListProcessor(this, response));
    }

     /**
      * A group entry that also records which user it belongs to; only the five-argument
      * constructor is called here.
      */
     static class UserPostListEntry extends GroupEntry {
        String userId;

        private UserPostListEntry(String groupId, int limit, String sort, String filter) {
            super(groupId, limit, sort, filter);
        }

        private UserPostListEntry(String userId, String groupId, int limit, String sort, String filter) {
            this(groupId, limit, sort, filter);
            this.userId = userId;
        }
    }
}
