/*
 * Receives an API response along with the list request that produced it.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;

public interface ApiResponseCallback {

    void onResponse(ApiResponse response, ListRequest requestInfo);
}
