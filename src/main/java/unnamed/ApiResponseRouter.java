/*
 * Turns each generic ApiResponseEvent into the typed response event that its priority code
 * selects, and posts it on EventBus2. When the response subtype carries a key (a value, name, id,
 * first element or key field), the typed event goes to the two-argument post with that key;
 * otherwise the one-argument post is used. Several codes share one event type. Some cases check
 * the response subtype before casting, while others cast without checking, so in those cases a
 * response whose class does not fit its code throws ClassCastException. Codes not listed post
 * nothing.
 */
package unnamed;

import com.lordelio.android.group.core.otto.api.ApiResponseEvent;
import com.lordelio.android.group.core.otto.response.AccountChangePasswordResponseEvent;
import com.lordelio.android.group.core.otto.response.AccountChangeUsernameResponseEvent;
import com.lordelio.android.group.core.otto.response.AppInfoResponseEvent;
import com.lordelio.android.group.core.otto.response.ClaimRewardResponseEvent;
import com.lordelio.android.group.core.otto.response.ClaimRewardTaskResponse;
import com.lordelio.android.group.core.otto.response.CountryListResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupCategoryListResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupCreateResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupDetailResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupListResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupResponseEvent;
import com.lordelio.android.group.core.otto.response.GuestLoginResponseEvent;
import com.lordelio.android.group.core.otto.response.MultiGroupListResponseEvent;
import com.lordelio.android.group.core.otto.response.NotifListResponseEvent;
import com.lordelio.android.group.core.otto.response.PhotoUploadedResponseEvent;
import com.lordelio.android.group.core.otto.response.PostCreateResponseEvent;
import com.lordelio.android.group.core.otto.response.PostDetailResponseEvent;
import com.lordelio.android.group.core.otto.response.PostListLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.PostListRefreshResponseEvent;
import com.lordelio.android.group.core.otto.response.PostStatusResponseEvent;
import com.lordelio.android.group.core.otto.response.PostVoteResponseEvent;
import com.lordelio.android.group.core.otto.response.ProfileAttributesResponseEvent;
import com.lordelio.android.group.core.otto.response.RenewTokenResponseEvent;
import com.lordelio.android.group.core.otto.response.ReportPostResponseEvent;
import com.lordelio.android.group.core.otto.response.ReviewPostListLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.ReviewPostListRefreshResponseEvent;
import com.lordelio.android.group.core.otto.response.UpdateAccountSettingsResponseEvent;
import com.lordelio.android.group.core.otto.response.UpdateUserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserForgotPasswordResponseEvent;
import com.lordelio.android.group.core.otto.response.UserGroupsStatusResponseEvent;
import com.lordelio.android.group.core.otto.response.UserListResponseEvent;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserRegisterResponseEvent;
import com.lordelio.android.group.core.otto.response.VideoUploadedResponseEvent;
import com.squareup.otto.Subscribe;

public class ApiResponseRouter {

    // Re-posts each API response as a typed event, scoped to its key when the response carries one
    @Subscribe
    public void onApiResponseEvent(ApiResponseEvent event) {
        // The priority field serves as the request-type code, and there is no default branch, so
        // an unknown code such as 999 is dropped without any event.
        switch (event.response.priority) {
            case 100:
                // Guest login, user login, token renewal and registration results (100, 101, 102
                // and 104) are always posted without a key.
                EventBus2.post(new GuestLoginResponseEvent(event.response));
                break;

            case 101:
                EventBus2.post(new UserLoginResponseEvent(event.response));
                break;

            case 102:
                EventBus2.post(new RenewTokenResponseEvent(event.response));
                break;

            case 104:
                EventBus2.post(new UserRegisterResponseEvent(event.response));
                break;

            case 110:
                // For 110, 111 and 112, the response must also be the type that is cast in the
                // event constructor, in both branches. Being a ValueEvent only adds its value as
                // the key.
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new UserForgotPasswordResponseEvent((LabeledEvent) event.response));
                } else {
                    EventBus2.post(new UserForgotPasswordResponseEvent((LabeledEvent) event.response));
                }
                break;

            case 111:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new AccountChangeUsernameResponseEvent((TaggedEvent) event.response));
                } else {
                    EventBus2.post(new AccountChangeUsernameResponseEvent((TaggedEvent) event.response));
                }
                break;

            case 112:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new AccountChangePasswordResponseEvent((DefaultEvent) event.response));
                } else {
                    EventBus2.post(new AccountChangePasswordResponseEvent((DefaultEvent) event.response));
                }
                break;

            // All eight refresh codes build the same PostListRefreshResponseEvent. Only a SetEvent
            // response is keyed, by its name; any other response type goes out unkeyed.
            case 201:
            case 214:
            case 216:
            case 218:
            case 220:
            case 225:
            case 228:
            case 2000:
                if (event.response instanceof SetEvent) {
                    SetEvent setEvent = (SetEvent) event.response;
                    // The key is the SetEvent name, while the event itself still wraps the
                    // original response object.
                    EventBus2.post(setEvent.name, new PostListRefreshResponseEvent(event.response));
                } else {
                    EventBus2.post(new PostListRefreshResponseEvent(event.response));
                }
                break;

            // Each load-more code is its refresh partner plus one, from 201 to 202 through 2000 to
            // 2001, and uses the same SetEvent keying.
            case 202:
            case 215:
            case 217:
            case 219:
            case 221:
            case 226:
            case 229:
            case 2001:
                if (event.response instanceof SetEvent) {
                    SetEvent setEvent = (SetEvent) event.response;
                    EventBus2.post(setEvent.name, new PostListLoadMoreResponseEvent(event.response));
                } else {
                    EventBus2.post(new PostListLoadMoreResponseEvent(event.response));
                }
                break;

            // Post detail, vote and create results (203, 204, 208) carry no key.
            case 203:
                EventBus2.post(new PostDetailResponseEvent(event.response));
                break;

            case 204:
                EventBus2.post(new PostVoteResponseEvent(event.response));
                break;

            case 205:
                // Status, report and review-list results key on the ValueEvent value when there is
                // one and otherwise post unkeyed; the response itself is passed without a cast.
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new PostStatusResponseEvent(event.response));
                } else {
                    EventBus2.post(new PostStatusResponseEvent(event.response));
                }
                break;

            case 208:
                EventBus2.post(new PostCreateResponseEvent(event.response));
                break;

            case 209:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new ReportPostResponseEvent(event.response));
                } else {
                    EventBus2.post(new ReportPostResponseEvent(event.response));
                }
                break;

            case 210:
                // Review-list refresh (210) and load-more (211) each map to one code with its own
                // event type, unlike the post lists, which group eight codes per type.
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new ReviewPostListRefreshResponseEvent(event.response));
                } else {
                    EventBus2.post(new ReviewPostListRefreshResponseEvent(event.response));
                }
                break;

            case 211:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new ReviewPostListLoadMoreResponseEvent(event.response));
                } else {
                    EventBus2.post(new ReviewPostListLoadMoreResponseEvent(event.response));
                }
                break;

            case 300:
                EventBus2.post(new NotifListResponseEvent(event.response));
                break;

            // Codes 400 and 401 both produce UpdateAccountSettingsResponseEvent and require a
            // DualStringEvent response.
            case 400:
                EventBus2.post(new UpdateAccountSettingsResponseEvent((DualStringEvent) event.response));
                break;

            case 401:
                EventBus2.post(new UpdateAccountSettingsResponseEvent((DualStringEvent) event.response));
                break;

            case 403:
            case 410:
                // This is cast without an instanceof check, so 403 and 410 must arrive as a
                // TimedEvent.
                TimedEvent timedEvent = (TimedEvent) event.response;
                // A null id and an empty id are treated alike: id "" posts unkeyed, while id "u1"
                // posts on key "u1".
                if (timedEvent.id != null && !timedEvent.id.isEmpty()) {
                    EventBus2.post(timedEvent.id, new UserProfileResponseEvent(timedEvent));
                } else {
                    EventBus2.post(new UserProfileResponseEvent(timedEvent));
                }
                break;

            case 404:
            case 425:
                // Profile updates under 404 and 425 post unkeyed.
                EventBus2.post(new UpdateUserProfileResponseEvent(event.response));
                break;

            case 408:
                // A 408 response that is not a ListEvent produces no event at all, and a ListEvent
                // with a null name posts unkeyed.
                if (event.response instanceof ListEvent) {
                    ListEvent listEvent = (ListEvent) event.response;
                    if (listEvent.name != null) {
                        EventBus2.post(listEvent.name, new UserGroupsStatusResponseEvent(listEvent));
                    } else {
                        EventBus2.post(new UserGroupsStatusResponseEvent(listEvent));
                    }
                }
                break;

            case 409:
            case 506:
            case 507:
                // For 409, 506 and 507, only ValueCountEvent responses are posted, and they are
                // always keyed by name.
                if (event.response instanceof ValueCountEvent) {
                    ValueCountEvent valueCountEvent = (ValueCountEvent) event.response;
                    // The name goes straight to the two-argument post with no null fallback,
                    // unlike 408 and 423.
                    EventBus2.post(valueCountEvent.name, new GroupListResponseEvent(valueCountEvent));
                }
                break;

            case 413:
                // This is cast without a check, and the first element of the pair is always used
                // as the key.
                PairEvent pairEvent = (PairEvent) event.response;
                EventBus2.post(pairEvent.first, new ProfileAttributesResponseEvent(pairEvent));
                break;

            case 423:
            case 424:
            case 508:
            case 509:
            case 3202:
            case 3203:
            case 3300:
            case 3301:
                // Eight codes share UserListResponseEvent. Other response types are skipped, and a
                // null first element means an unkeyed post.
                if (event.response instanceof FlaggedPairEvent) {
                    FlaggedPairEvent flaggedPair = (FlaggedPairEvent) event.response;
                    if (flaggedPair.first != null) {
                        EventBus2.post(flaggedPair.first, new UserListResponseEvent(flaggedPair));
                    } else {
                        EventBus2.post(new UserListResponseEvent(flaggedPair));
                    }
                }
                break;

            // Group creation (501) posts unkeyed, as does group detail (504) below.
            case 501:
                EventBus2.post(new GroupCreateResponseEvent(event.response));
                break;

            case 502:
                // Group list refresh and load-more (502, 503) key on a ValueEvent value, like the
                // post-status cases.
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new GroupResponseEvent(event.response));
                } else {
                    EventBus2.post(new GroupResponseEvent(event.response));
                }
                break;

            case 503:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new GroupLoadMoreResponseEvent(event.response));
                } else {
                    EventBus2.post(new GroupLoadMoreResponseEvent(event.response));
                }
                break;

            case 504:
                EventBus2.post(new GroupDetailResponseEvent(event.response));
                break;

            case 505:
                // Category lists need a KeyedItemEvent. A null key falls back to the unkeyed post,
                // and any other type posts nothing.
                if (event.response instanceof KeyedItemEvent) {
                    KeyedItemEvent keyedItemEvent = (KeyedItemEvent) event.response;
                    if (keyedItemEvent.key != null) {
                        EventBus2.post(keyedItemEvent.key, new GroupCategoryListResponseEvent(keyedItemEvent));
                    } else {
                        EventBus2.post(new GroupCategoryListResponseEvent(keyedItemEvent));
                    }

                }
                break;

            case 512:
                // Only SecondCountEvent responses are forwarded for 512, keyed by name with no
                // null fallback.
                if (event.response instanceof SecondCountEvent) {
                    SecondCountEvent secondCountEvent = (SecondCountEvent) event.response;
                    EventBus2.post(secondCountEvent.name, new MultiGroupListResponseEvent(secondCountEvent));
                }
                break;

            // Photo (600) and video (601) uploads follow the ValueEvent rule: a value "p1" sends
            // the event on key "p1", and a plain response goes unkeyed.
            case 600:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new PhotoUploadedResponseEvent(event.response));
                } else {
                    EventBus2.post(new PhotoUploadedResponseEvent(event.response));
                }
                break;

            case 601:
                if (event.response instanceof ValueEvent) {
                    ValueEvent valueEvent = (ValueEvent) event.response;
                    EventBus2.post(valueEvent.value, new VideoUploadedResponseEvent(event.response));
                } else {
                    EventBus2.post(new VideoUploadedResponseEvent(event.response));
                }
                break;

            // App info and country list (700, 701) post unkeyed.
            case 700:
                EventBus2.post(new AppInfoResponseEvent(event.response));
                break;

            case 701:
                EventBus2.post(new CountryListResponseEvent(event.response));
                break;

            case 3007:
                // Here the null test comes first. A ClaimRewardTaskResponse with a null value
                // posts unkeyed, a non-null value becomes the key, and other types post nothing.
                if (event.response instanceof ClaimRewardTaskResponse) {
                    ClaimRewardTaskResponse taskResponse = (ClaimRewardTaskResponse) event.response;
                    if (taskResponse.value == null) {
                        EventBus2.post(new ClaimRewardResponseEvent(event.response));
                    } else {
                        EventBus2.post(taskResponse.value, new ClaimRewardResponseEvent(taskResponse));
                    }
                }
                break;
        }


    }
}
