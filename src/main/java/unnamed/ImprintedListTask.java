package unnamed;

import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;

import android.content.Context;

/**
 * A page of the imprint list of the user "id": the users who left an imprint on that profile.
 */
public class ImprintedListTask extends BaseListTask {
    private final String userId;

    public ImprintedListTask(Intent intent) {
        super(intent);
        userId = intent.getStringExtra("id");
        taskName = "ImprintedListTask";
    }

    @Override
    protected String getEndpoint() {
        return getHelper().getImprintsUrl() + "/" + userId;
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
    }
}
