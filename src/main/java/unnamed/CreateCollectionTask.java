/*
 * Creates a collection from a title, description, type and tags, and can attach a cover photo that
 * has already been uploaded. The photo path is resolved to an upload id through the data manager,
 * and it is sent as cover_photo_id only when that id is non-empty. The response is parsed as a
 * generic ApiResponse and is not stored locally. Success is reported as an unscoped BaseEvent2.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class CreateCollectionTask extends BaseUserRequest {
    AppCore userService = AppCore.getInstance();
    private String title;
    private String description;
    private String tags;
    private String type;
    private String coverPhotoPath;

    public static String defaultType = "3";

    /**
     * The factory only forwards to the constructor; note that its argument order puts
     * coverPhotoPath first and type before tags.
     */
    public static CreateCollectionTask create(String coverPhotoPath, String title, String description, String type, String tags) {
        return new CreateCollectionTask(coverPhotoPath, title, description, type, tags);
    }

    public CreateCollectionTask(String coverPhotoPath, String title, String description, String type, String tags) {
        this.title = title;
        this.description = description;
        this.tags = tags;
        this.type = type;
        this.coverPhotoPath = coverPhotoPath;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();

        TreeMap<String, String> params = createParamMap();
        params.put("title", this.title);
        params.put("description", this.description);
        params.put("type", this.type);
        params.put("tags", this.tags);

        // A null or empty path skips the lookup, and a path with no stored upload id creates the
        // collection without a cover.
        if (this.coverPhotoPath != null && this.coverPhotoPath.length() > 0) {
            String uploadId = this.getDataManager().getAttribute(this.coverPhotoPath);
            if (uploadId != null && uploadId.length() > 0) {
                ArrayList tmpMediaUploadIds = new ArrayList();
                tmpMediaUploadIds.add(uploadId);
                params.put("cover_photo_id", uploadId);
            }
        }

        return HttpRequest.post(this.getHelper().getCreateCollectionUrl(), params, true);
    }

    @Override
    protected void prepareRequest(HttpRequest req) {
        super.prepareRequest(req);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse baseResponse) {
        if (baseResponse.isSuccess()) {
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // The success event carries only the priority and success flag, with no scope or data.
        return new BaseEvent2(getPriority(), true, null);
    }
}
