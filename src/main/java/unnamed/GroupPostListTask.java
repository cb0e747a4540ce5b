/*
 * Loads one page of a group's posts sorted by "review" and keeps paging state per group in a
 * UserProfile fetched with getReadStatus(groupId, sort). In that record, online holds has-next,
 * location holds the next offset and bio is cleared. createRequest encodes the group, limit,
 * optional offset and order into one "group_keys" parameter. processResponse writes each returned
 * group's paging state back and saves its posts. The factories choose the list type: 211 continues
 * from the stored offset, and any other type (210 from createLoadMore) resets paging first. When
 * trackId is set, the success event is a ValueEvent.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class GroupPostListTask extends ApiTask {
    private int limit;
    protected String sort;
    private String groupId;
    private String order;
    private String trackId;

    protected int listType;

    AppCore store = AppCore.getInstance();

    /**
     * 211 is the list type that createRequest treats as continuing from the stored offset.
     */
    public static GroupPostListTask createRefresh(String id, int limit, String trackId) {
        return new GroupPostListTask(211, id, limit, trackId);
    }

    /**
     * Any type other than 211 makes createRequest reset the stored paging state and start without
     * an offset.
     */
    public static GroupPostListTask createLoadMore(String id, int limit, String trackId) {
        return new GroupPostListTask(210, id, limit, trackId);
    }

    protected GroupPostListTask(int aListType, String id, int limit, String trackId) {
        listType = aListType;
        sort = "review";
        this.limit = limit;
        groupId = id;
        order = "desc";
        this.trackId = trackId;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> m = createParamMap();

        // Stays empty, and is sent as an empty group_keys, when groupId or its read status is
        // null, or when type 211 finds no recorded next page.
        String groupKeys = "";

        UserProfile profile = getDataManager().getReadStatus(groupId, sort);

        String key = null;

        if (groupId != null && profile != null) {
            if (listType == 211) {
                // Continue from the stored offset, only if there is a next page
                String offset = profile.getLocation();
                if (profile.getOnline() == true) {
                    if (offset == null) {
                        key = "id:"+groupId+"|limit:"+limit;
                    } else {
                        key = "id:"+groupId+"|limit:"+limit+"|offset:"+offset;
                    }
                }
            } else {
                key = "id:"+groupId+"|limit:"+limit;
                // Reset paging so the list starts from the beginning
                profile.setOnline(false);
                profile.setLocation(null);
                // Reset last result
                profile.setBio("");
                // Saved before the request is sent, so the reset persists whatever the reply turns
                // out to be.
                getDataManager().saveReadStatus(profile);
            }

            // Sort
            if (key != null) {
                // Example: id g1, limit 20 and offset abc give
                // id:g1|limit:20|offset:abc|order:desc.
                key += "|order:"+order;
            }

            if (key != null) {
                // The comma join allows several keys, though this method adds at most one.
                if (groupKeys.length() > 0) {
                    groupKeys += ",";
                }
                groupKeys += key;
            }
        }
        m.put("group_keys", groupKeys);

        return HttpRequest.get(getHelper().getReviewPostsUrl(), m, true);
    }

    @Override
    protected ApiResponse parseResponse(String responseStr) {
        return JsonUtils.parse(responseStr, ApiPostListResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return trackId == null ? super.buildSuccessEvent() : new ValueEvent(trackId, getPriority(), true, null);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiPostListResponse r = (ApiPostListResponse) response;

        for (ApiPostListResponse.ApiGroupData data : r.data.groups) {
            UserProfile profile = getDataManager().getReadStatus(data.id, sort);
            // Paging state is written for every group in the reply, keyed by that group's own id
            // rather than by groupId.
            profile.setOnline(data.has_next);
            profile.setLocation(data.next_offset);
            profile.setBio("");
            getDataManager().saveReadStatus(profile);

            // Applies only to types other than 211. Status -2 is set, then deleteReadPosts
            // receives the ids in this reply; the list stays empty when posts is null.
            if (listType != 211) {
                ArrayList<String> tempPendingIds = new ArrayList<String>();
                if (data.posts != null) {
                    for (ApiPost post : data.posts) {
                        tempPendingIds.add(post.id);
                    }
                }
                getDataManager().setPostLocalStatus(data.id, sort, -2);
                getDataManager().deleteReadPosts(data.id, sort, tempPendingIds);
            }

            getDataManager().savePosts(data.id, sort, data.posts, true, null);
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse resp) {
        super.onErrorResponse(context, resp);

        // Access to the group was denied: reset the list state
        if (resp.meta.status_code.equals("GroupAccessDenied")) {
            getDataManager().setPostLocalStatus(groupId, sort, -2);
        }
    }
}
