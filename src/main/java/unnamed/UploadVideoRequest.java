/*
 * Uploads one local video file as a multipart POST and keeps the id the server returns.
 * createRequest picks the URL and adds type=cover_video for cover uploads. prepareRequest attaches
 * the file under videos[] when it exists, and processResponse stores the first returned video id
 * as an AppCore attribute keyed by listKey. Success and error events are tagged with scope when
 * one is given.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUploadVideoResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.TreeMap;

public class UploadVideoRequest extends BaseUserRequest {
    public static int TYPE_SOURCE = 1;
    public static int TYPE_COVER = 1;

    AppCore dataManager = AppCore.getInstance();
    private String listKey;
    private int sourceType;
    private int uploadType;
    private String scope;
    private String filePath;

    /**
     * Same as calling the constructor; filePath may be null, in which case no file part is
     * attached.
     */
    public static UploadVideoRequest create(String listKey, int sourceType, int uploadType, String filePath, String scope) {
        return new UploadVideoRequest(listKey, sourceType, uploadType, filePath, scope);
    }

    public UploadVideoRequest(String listKey, int sourceType, int uploadType, String filePath, String scope) {
        this.listKey = listKey;
        this.sourceType = sourceType;
        this.uploadType = uploadType;
        this.filePath = filePath;
        this.scope = scope;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();

        String url = "";
        if (sourceType == TYPE_SOURCE) {
            url = getHelper().getPostVideoUrl();
        }

        if (uploadType == TYPE_COVER) {
            args.put("type", "cover_video");
        }

        return HttpRequest.post(url, args, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // The extension is everything from the last dot in the path, so "/sdcard/clip.mp4"
                // is sent as "upload.mp4" and a path with no dot as "upload".
                String ext = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
                String filename = "upload"+ext;
                request.part("videos[]", filename, file);
            }
        }
    }

    @Override
    protected ApiResponse parseResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiUploadVideoResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUploadVideoResponse resp = (ApiUploadVideoResponse) response;
        // Only the first video id is kept; a missing or empty videos array leaves the attribute
        // unchanged.
        if (resp.isSuccess() && resp.data.videos != null && resp.data.videos.length > 0) {
            getDataManager().putAttribute(listKey, resp.data.videos[0].id);
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        BaseEvent2 event;
        // Unlike BlockUserRequest, an unscoped upload builds a fresh BaseEvent2 rather than the
        // inherited event.
        if (scope == null) {
            event = new BaseEvent2(getPriority(), true, null);
        } else {
            event = new ValueEvent(scope, getPriority(), true, null);
        }
        return event;
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        BaseEvent2 event;
        if (scope == null) {
            event = new BaseEvent2(getPriority(), false, null);
        } else {
            event = new ValueEvent(scope, getPriority(), false, null);
        }
        return event;
    }
}
