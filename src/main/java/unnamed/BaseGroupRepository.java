/*
 * Holds the API service and the three stores that group repository subclasses share, plus a
 * verbose flag that turns on their debug logging; the constructor keeps each reference as passed.
 */
package unnamed;

import com.lordelio.android.group.core.api.retrofit.services.ApiService;

public class BaseGroupRepository {

    protected boolean verbose = false;

    protected ApiService apiService;
    protected CoreDataController groupStore;
    protected AocSettings userStore;
    protected SessionManager statusStore;

    public BaseGroupRepository(ApiService apiService, CoreDataController groupStore, AocSettings userStore, SessionManager statusStore) {
        this.apiService = apiService;
        this.groupStore = groupStore;
        this.userStore = userStore;
        this.statusStore = statusStore;
    }

}
