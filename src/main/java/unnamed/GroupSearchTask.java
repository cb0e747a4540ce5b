/*
 * Searches groups by the query and country from the Intent, saves any groups found to the local
 * store and posts a GroupSearchResultEvent to the Intent's scope. An unsuccessful reply, missing
 * data or the error hook each post the same event with null groups, so each of these paths sends
 * exactly one event to that scope.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.GroupSearchResultEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GroupSearchTask extends ApiTask {
    /**
     * Per instance: each task sends its own query and country.
     */
    private String query;
    private String country;
    private String scope;

    public GroupSearchTask(Intent intent) {
        query = intent.getStringExtra("query");
        country = intent.getStringExtra("country");
        this.scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {

        Clock.now();

        TreeMap<String, String> m = createParamMap();
        // Concatenating with an empty string sends the text "null" when the extra is missing,
        // instead of omitting the parameter.
        m.put("query", ""+query);
        m.put("country", ""+country);

        return HttpRequest.get(getHelper().getSearchGroupsUrl(), m, true);
    }

    @Override
    protected ApiResponse parseResponse(String responseStr) {
        return parseGroups(responseStr);
    }

    protected ApiGroupsResponse parseGroups(String responseStr) {
        return JsonUtils.parse(responseStr, ApiGroupsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse basResp) {
        ApiGroupsResponse response = (ApiGroupsResponse) basResp;
        // All three checks are needed; a success reply without data or groups is treated as no
        // result.
        if (response.isSuccess() && response.data != null && response.data.groups != null) {
            // Stored first: the presenter shows each group it finds in the local store.
            getDataManager().saveGroups(response.data.groups);
            EventBus2.post(scope , new GroupSearchResultEvent(response.data.groups));
        } else {
            EventBus2.post(scope , new GroupSearchResultEvent(null));
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        // Posts the null result without calling super.onErrorResponse.
        EventBus2.post(scope , new GroupSearchResultEvent(null));
    }

}
