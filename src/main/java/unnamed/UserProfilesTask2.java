/*
 * Fetches several user profiles at once by any mix of user ids, usernames and account ids, each
 * list comma-joined into its own parameter alongside the invitation type. Each returned profile is
 * saved, announced with a UserProfileFetchedEvent and collected. For from values 101, 102 and 103
 * the collected ids also go to the task controller. On an error response every requested id and
 * name is marked not found, and the events carry requestKey and scope.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfilesResponse;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class UserProfilesTask2 extends ApiTask {
    private ArrayList<String> userIds;
    private ArrayList<String> usernames;
    private ArrayList<String> accountIds;
    private int invitationType;
    private long requestKey;
    private String scope;
    private String lastUserId;
    /**
     * lastMessage starts as an empty string and is replaced only in onErrorResponse.
     */
    private String lastMessage = "";
    private int invitation = 0;

    @Override
    protected ApiResponse parseResponse(String json) {
        return parseUserProfilesResponse(json);
    }

    public UserProfilesTask2(ArrayList<String> userIdList, ArrayList<String> userNameList, ArrayList<String> accountIds, int invitationType, long requestKey, String scope, int from) {
        this.userIds = userIdList;
        this.usernames = userNameList;
        // A null account id list is replaced by an empty one. Null user id and username lists are
        // kept as they are and skipped by the checks in createRequest.
        this.accountIds = accountIds == null ? new ArrayList() : accountIds;
        this.invitationType = invitationType;
        this.requestKey = requestKey;
        this.scope = scope;
        invitation = from;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.mark();
        TreeMap<String, String> params = createParamMap();
        String url = getHelper().getProfilesUrl();
        // A null or empty list adds no parameter. For example, ids a and b with no usernames sends
        // ids=a,b and no usernames key.
        if (userIds != null && userIds.size() > 0) {
            String ids = TextUtils.join(",", userIds);
            params.put("ids", ids);
        }
        if (usernames != null && usernames.size() > 0) {
            String usernames2 = TextUtils.join(",", usernames);
            params.put("usernames", usernames2);
        }
        if (accountIds != null && accountIds.size() > 0) {
            String accountIdsStr = TextUtils.join(",", accountIds);
            params.put("account_ids", accountIdsStr);
        }
        // invitationType is sent even when it is 0. The constructor's from value is kept
        // separately in invitation and is used only after the response.
        params.put("invitation", "" + invitationType);
        return HttpRequest.get(url, params, true);
    }

    protected ApiUserProfilesResponse parseUserProfilesResponse(String json) {
        return JsonUtils.parse(json, ApiUserProfilesResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUserProfilesResponse ar = (ApiUserProfilesResponse) response;

        if (response.isSuccess()) {
            boolean loggedIn = true;
            ArrayList<String> connectedIds = new ArrayList<>();
            for (ApiUserProfileResponse.UserProfileInfo user : ar.data.users) {
                // After the loop, lastUserId holds the last profile in the response, which becomes
                // the success event's tag.
                lastUserId = user.id;
                getDataManager().getPostManager().saveUserProfile(user, loggedIn);
                EventBus2.post(new UserProfileFetchedEvent(user));
                connectedIds.add(user.id);

                // This call sits inside the loop. With three profiles and invitation 101 it runs
                // three times, with lists of one, two and three ids.
                if (invitation == 101 ||
                        invitation == 102 ||
                        invitation == 103) {
                    AppCore appCore = AppCore.getDefaultInstance();
                    appCore.getTaskController().sendUserActionWithType(connectedIds, (String) null, invitation);
                }
            }
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse result) {
        super.onErrorResponse(context, result);
        lastMessage = result.meta.message;
        // Each list goes into its own slot of markUserNotFound: account id first, user id second,
        // username third.
        if (accountIds != null && accountIds.size() > 0) {
            for (String accountId : accountIds) {
                getDataManager().getPostManager().markUserNotFound(accountId, "", "");
            }
        }
        if (userIds != null && userIds.size() > 0) {
            for (String unf : userIds) {
                getDataManager().getPostManager().markUserNotFound("", unf, "");
            }
        }
        if (usernames != null && usernames.size() > 0) {
            for (String unf : usernames) {
                getDataManager().getPostManager().markUserNotFound("", "", unf);
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new TimedEvent(getPriority(), true, null, requestKey, scope).setTag(lastUserId);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new TimedEvent(getPriority(), false, lastMessage, requestKey, scope);
    }
}
