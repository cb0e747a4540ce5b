/*
 * Runs on the DB thread for ProfileAttributesTask. It casts the response to
 * ApiProfileAttributesResponse and saves its attributes and type under the task's attributeKey.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiProfileAttributesResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

class ProfileAttributesCallback implements Runnable {
    final ProfileAttributesTask owner;
    final ApiResponse response;

    ProfileAttributesCallback(ProfileAttributesTask task, ApiResponse response2) {
        owner = task;
        response = response2;
    }

    @Override
    public void run() {
        final ApiProfileAttributesResponse result = (ApiProfileAttributesResponse) response;
        // attributeKey is read from the owning task when this runs, not copied when the callback
        // is built.
        owner.getDataManager().saveProfileAttributes(owner.attributeKey, result.data.attributes);
        owner.getDataManager().setProfileAttributeMeta(owner.attributeKey, result.data.type);
    }

}
