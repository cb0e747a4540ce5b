/*
 * Fetches groups from the API as RxJava observables, stores each response in the group store and
 * answers from the store. In fetchGroupDetails and fetchGroupWithStatus any failure becomes a null
 * payload, a non-null payload is saved in a side effect, and the result is then read back from the
 * store, so a failed request still yields the stored group. List fetches hand the response to a
 * task object that writes it, then read the stored list and record its size on the query.
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.group.core.api.retrofit.exceptions.group.ApiGroupNotFoundException;
import com.lordelio.android.group.core.api.retrofit.services.ApiService;
import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

public class NetworkGroupRepository extends BaseGroupRepository {

    public NetworkGroupRepository(ApiService apiService, CoreDataController groupStore, AocSettings userStore, SessionManager statusStore) {
        super(apiService, groupStore, userStore, statusStore);
    }

    // Requests the status, caches the groups on success and then reads them back from the store.
    public Observable<List<AvailableGroup>> fetchGroupStatus(final String groupId) {
        return apiService.getUserGroupStatus(groupId)
                .compose(ApiErrorHandling.errorHandlingTransformer())
                .map(ResponseBodyUnwrapper3.getInstance())
                .onErrorReturn(GroupStatusErrorFallback.getInstance())
                .doOnNext(UserGroupStatusConsumer.create(this))
                .flatMap(UserGroupStatusMapper.create(this));
    }

    /**
     * Maps every error to null, so the stream emits a null payload instead of failing; the helpers
     * below treat null as no data.
     */
    static ApiUserGroupsStatus recoverGroupStatusResponse(Throwable throwable) {
        return null;
    }

    /**
     * Writes each returned group's status to the store; a null payload, as after an error, skips
     * the write but still logs when verbose is set.
     */
    void cacheGroupStatus(ApiUserGroupsStatus payload) {
        if (payload != null) {
            groupStore.getGroupManager().updateGroupStatuses(payload.data.groups);
        }
        if (verbose) Log.d("NetworkGroupRepository", "getGroupById: getGroupStatus=" + payload + " t=" + System.currentTimeMillis());
    }

    /**
     * Collects the returned group ids in response order and loads those groups from the store, so
     * the list holds stored objects, not response objects. A null payload or one with no groups
     * yields an empty list.
     */
    Observable loadCachedGroups(ApiUserGroupsStatus payload) {
        List<AvailableGroup> list;
        if (payload != null && payload.data.groups.size() > 0) {
            List<String> items = new ArrayList<>();
            for (int i=0;i<payload.data.groups.size();i++) {
                items.add(payload.data.groups.get(i).id);
            }

            list = groupStore.getGroupManager().loadGroupsByIds(items);
        } else {
            list = new ArrayList<>();
        }

        return Observable.just(list);
    }

    /**
     * On failure recoverGroupResponse yields null, cacheGroupDetail skips saving and resolveGroup
     * returns whatever the store already holds for groupId.
     */
    public Observable<AvailableGroup> fetchGroupDetails(final String groupId) {
        return apiService.getGroupDetails(groupId)
                .compose(ApiErrorHandling.errorHandlingTransformer())
                .map(ResponseBodyUnwrapper4.getInstance())
                .onErrorReturn(throwable -> recoverGroupResponse((Throwable) throwable))
                .doOnNext(payload -> cacheGroupDetail((ApiGroupsResponse) payload))
                .flatMap(payload -> resolveGroup(groupId, (ApiGroupsResponse) payload));
    }

    static ApiGroupsResponse recoverGroupResponse(Throwable throwable) {
        return null;
    }

    private void cacheGroupDetail(ApiGroupsResponse payload) {
        if (payload != null) {
            groupStore.getGroupManager().saveGroups(payload.data.groups);
        }
        if (verbose) Log.d("NetworkGroupRepository", "getGroupById: getGroupDetail=" + payload + " t=" + System.currentTimeMillis());
    }

    /**
     * Fails with ApiGroupNotFoundException only when a response arrived with an empty groups
     * array; a null payload falls through to the store lookup.
     */
    private Observable resolveGroup(String groupId, ApiGroupsResponse payload) {
        if (payload != null && payload.data.groups.length == 0) {
            return Observable.error(new ApiGroupNotFoundException("Group Not Found"));
        } else {
            return Observable.just(groupStore.getGroupManager().getGroup(groupId));
        }
    }

    // Runs the detail and status requests together and merges them into one group.
    public Observable<AvailableGroup> fetchGroupWithStatus(final String groupId) {
        // Each branch maps its own failure to null and stores a non-null payload as it arrives, so
        // one failing request does not fail the combined result.
        Observable<ApiGroupsResponse> body = apiService.getGroupDetails(groupId)
                .compose(ApiErrorHandling.errorHandlingTransformer())
                .map(response -> response.body())
                .onErrorReturn(throwable -> recoverGroupDetailResponse(throwable))
                .doOnNext(response -> cacheGroupDetailsResponse(response));

        Observable<ApiUserGroupsStatus> statusBody = apiService.getUserGroupStatus(groupId)
                .compose(ApiErrorHandling.errorHandlingTransformer())
                .map(response -> response.body())
                .onErrorReturn(throwable -> recoverUserGroupStatusResponse(throwable))
                .doOnNext(response -> cacheUserGroupStatus(response));

        // zip pairs the first emission of each branch, so a result comes only after both requests
        // have completed or fallen back to null.
        return Observable.zip(body, statusBody, GroupsMerger.create(this, groupId));
    }

    static ApiGroupsResponse recoverGroupDetailResponse(Throwable throwable) {
        return null;
    }

    private void cacheGroupDetailsResponse(ApiGroupsResponse payload) {
        if (payload != null) {
            groupStore.getGroupManager().saveGroups(payload.data.groups);
        }
        if (verbose) Log.d("NetworkGroupRepository", "getGroupById: getGroupDetail=" + payload + " t=" + System.currentTimeMillis());
    }

    static ApiUserGroupsStatus recoverUserGroupStatusResponse(Throwable throwable) {
        return null;
    }

    void cacheUserGroupStatus(ApiUserGroupsStatus payload) {
        if (payload != null) {
            groupStore.getGroupManager().updateGroupStatuses(payload.data.groups);
        }
        if (verbose) Log.d("NetworkGroupRepository", "getGroupById: getGroupStatus=" + payload + " t=" + System.currentTimeMillis());
    }

    /**
     * Throws when either response arrived but lists no groups; otherwise returns the stored group,
     * even when both payloads are null after two failed requests.
     */
    final AvailableGroup combineGroup(String groupId, ApiGroupsResponse payload, ApiUserGroupsStatus statusPayload) {
        // The detail response holds groups as an array and the status response as a list, hence
        // length here and size() there.
        if ((payload != null && payload.data.groups.length == 0) || (statusPayload != null && statusPayload.data.groups.size() == 0)) {
            throw new ApiGroupNotFoundException("Group Not Found");
        }
        return groupStore.getGroupManager().getGroup(groupId);
    }

    public Observable<List<GroupListItem>> fetchGroups(ListQuery query) {
        return apiService.getGroups(query.toQueryParams())
                .compose(ApiErrorHandling.errorHandlingTransformer())
                .map(ResponseBodyUnwrapper1.getInstance())
                .onErrorReturn(GroupErrorHandler.create(this))
                .doOnNext(GroupsResponseConsumer.create(this, query))
                .flatMap(GroupsResponseMapper.create(this, query))
                .doOnNext(GroupListConsumer.create(this, query));
    }

    /**
     * Logs the failure only when verbose is set and returns null in place of a response.
     */
    final ApiGroupsResponse logGroupsError(Throwable throwable) {
        if (verbose) Log.e("NetworkGroupRepository", "getGroups: ", throwable);
        return null;
    }

    /**
     * A new GroupsResponseHandler is created with this repository's three stores for every
     * response.
     */
    void dispatchGroups(ListQuery query, ApiGroupsResponse payload) {
        GroupsResponseHandler gm = new GroupsResponseHandler(groupStore, userStore, statusStore);
        gm.onResponse(payload, query);
    }

    /**
     * Ignores the payload and reads everything stored for the query, not just this page.
     */
    Observable loadGroupsFromCache(ListQuery query, ApiGroupsResponse payload) {
        return groupStore.getGroupManager().getGroupList(query);
    }

    void applyGroupList(ListQuery query, List dbList) {
        applyGroupCount(dbList, query);
    }

    public Observable<List<GroupListItem>> fetchUserGroups(ListQuery query) {
        return apiService.getUserGroups(query.toCacheKey())
                .compose(ApiErrorHandling.errorHandlingTransformer())
                .map(ResponseBodyUnwrapper2.getInstance())
                .onErrorReturn(UserGroupsErrorFallback.getInstance())
                .doOnNext(UserGroupsConsumer.create(this, query))
                .flatMap(UserGroupsMapper.create(this, query))
                .doOnNext(UserGroupListConsumer.create(this, query));
    }

    static ApiUserGroupsResponse recoverUserGroupsResponse(Throwable throwable) {
        return null;
    }

    /**
     * UserGroupsTask.onResponse only hands its work to runOnDbThread, so the store may not reflect
     * this payload when this method returns.
     */
    void dispatchUserGroups(ListQuery query, ApiUserGroupsResponse payload) {
        UserGroupsTask gm = new UserGroupsTask(groupStore, userStore, statusStore);
        gm.onResponse(payload, query);
    }

    Observable loadUserGroupsFromCache(ListQuery query, ApiUserGroupsResponse payload) {
        return groupStore.getGroupManager().getGroupList(query);
    }

    void applyUserGroupList(ListQuery query, List dbList) {
        applyGroupCount(dbList, query);
    }

    /**
     * Sets the query count only for a non-empty list, e.g. 3 stored items call applyCount(3); a
     * null or empty list leaves the count unchanged.
     */
    private void applyGroupCount(List<GroupListItem> dbList, ListQuery query) {
        if (dbList != null && dbList.size() > 0) {
            query.applyCount(dbList.size());
        }
    }

}
