/*
 * Requests featured groups one page at a time for a given visibility, sorted by featured in
 * descending order. Paging state lives on the stored GroupCategory2 for that visibility. A
 * first-page task (502) resets that state before sending. A next-page task (503) sends the stored
 * slug as the offset. After a successful response, FeaturedGroupsResponseHandler writes the new
 * has-next flag and offset back on the database thread. newFirstPage and newPaged set the page
 * type, while the no-argument constructor leaves every field at its default.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

@Deprecated
public class FeaturedGroupsTask extends ApiTask {

    AppCore appManager = AppCore.getInstance();

    protected int pageType; // new page or next page
    int visibility;
    private int limit;
    private String sort;
    private String direction;
    private String listKey;

    public static FeaturedGroupsTask newPaged(int visibility,
                                              int limit,
                                              String listKey) {
        return new FeaturedGroupsTask(503, visibility, limit, "featured", "desc", listKey);
    }

    public static FeaturedGroupsTask newFirstPage(int visibility,
                                                  int limit,
                                                  String listKey) {
        return new FeaturedGroupsTask(502, visibility, limit, "featured", "desc", listKey);
    }

    public FeaturedGroupsTask() {
        super();
    }

    /**
     * @param visibility Api.STATUS_NORMAL / Api.STATUS_SYNCED
     */
    protected FeaturedGroupsTask(int pageType,
                                 int visibility,
                                 int limit,
                                 String sort,
                                 String direction,
                                 String listKey) {
        super();
        this.pageType = pageType;
        this.visibility = visibility;
        this.limit = limit;
        this.sort = sort;
        this.direction = direction;
        this.listKey = listKey;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();

        String offset;
        TreeMap<String, String> params;

        params = createParamMap();
        params.put("limit", Integer.toString(limit));
        params.put("sort", sort);
        params.put("direction", direction);

        // STATUS_SYNCED asks for public groups only; STATUS_NORMAL and any other value ask for all
        // groups.
        if (visibility == CoreDataController.STATUS_NORMAL) {
            params.put("filter", "all");
        } else if (visibility == CoreDataController.STATUS_SYNCED) {
            params.put("filter", "public");
        } else {
            params.put("filter", "all");
        }

        GroupCategory2 groupList = getDataManager().getGroupList(visibility);

        // With 503 the offset is added only when the stored list is enabled and has a non-null
        // slug; otherwise the request goes out with no offset.
        if (pageType == 503) {
            offset = groupList.getSlug();
            if (groupList.isEnabled() && offset != null) {
                // load next page
                params.put("offset", offset);
            }
        } else {
            // Any page type other than 503 clears and saves the paging state before the request,
            // so a failed first-page load leaves the list marked as having no next page.
            groupList.setEnabled(false);
            groupList.setSlug(null);
            getDataManager().saveGroupList(groupList);
        }

        return HttpRequest.get(getHelper().getGroupsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return JsonUtils.parse(httpResponse, ApiGroupsResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // The success event is keyed by listKey only; the groups themselves are reached only
        // through storage.
        return new ValueEvent(listKey, getPriority(), true, null);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        final ApiGroupsResponse res = (ApiGroupsResponse)response;
        // Failed responses store nothing; successful ones are handed to
        // FeaturedGroupsResponseHandler on the database thread.
        if (response.isSuccess()) {
            getDataManager().runOnDbThread(new FeaturedGroupsResponseHandler(this, res));
        }
    }

}
