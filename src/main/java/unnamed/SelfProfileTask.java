/*
 * Fetches the signed-in user's own profile with a GET of the shared parameters. On success it
 * saves the profile through the post manager and copies permissions, logins and the has-password
 * flag into the session. It then refreshes the config's user and posts a UserProfileFetchedEvent.
 * Success and error are reported as TimedEvent objects keyed by the userId and scope given to the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiSelfProfileResponse;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class SelfProfileTask extends ApiTask {
    private long userId;
    private String scope;
    private String profileId;

    @Override
    protected ApiResponse parseResponse(String json) {
        return parseSelfProfileResponse(json);
    }

    public SelfProfileTask(long userId, String scope) {
        this.userId = userId;
        this.scope = scope;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.mark();
        TreeMap<String, String> params = createParamMap();
        return HttpRequest.get(getHelper().getAccountProfileUrl(), params, true);
    }

    protected ApiSelfProfileResponse parseSelfProfileResponse(String json) {
        return JsonUtils.parse(json, ApiSelfProfileResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiSelfProfileResponse ar = (ApiSelfProfileResponse) response;
        if (response.isSuccess()) {
            boolean loggedIn = true;
            final ApiSelfProfileResponse.SelfProfileInfo user = ar.data.user;
            // profileId is kept so that buildSuccessEvent can tag the event with the id the server
            // returned.
            profileId = user.id;
            getDataManager().getPostManager().saveUserProfile(user, loggedIn);
            getSession().setPermissions(user.permissions);
            getSession().setUserLogins(user.logins);
            getSession().setHasPassword(user.has_password);
            getConfig().refreshUser();

            UserProfileFetchedEvent e = new UserProfileFetchedEvent(user);
            // The session and config are updated before this event is posted, so listeners see the
            // new permissions and logins.
            EventBus2.post(e);
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new TimedEvent(getPriority(), true, null, userId, scope).setTag(profileId);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        // The error event carries no message and no tag.
        return new TimedEvent(getPriority(), false, null, userId, scope);
    }
}
