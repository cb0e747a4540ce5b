/*
 * Uploads one photo file as a multipart POST to the post-photo or group-photo URL, chosen by
 * source, and tagged as content or cover by type. On a successful reply that contains photos, the
 * first photo's id is stored as an attribute under targetId through the data manager. The local
 * file is deleted whatever the outcome. When key is non-null, the success and error events are
 * ValueEvents carrying it; otherwise they are plain BaseEvent2 instances.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUploadPhotoResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.TreeMap;

public class UploadPhotoTask extends BaseUserRequest {
    /**
     * Source 1 selects the post-photo URL and 2 the group-photo URL; any other value leaves the
     * URL empty.
     */
    public static int sourceFirst = 1;
    public static int sourceSecond = 2;

    /**
     * Type 2 adds type=content_photo and 1 adds cover_photo; any other value adds no type
     * parameter.
     */
    public static int typeContent = 2;
    public static int typeCover = 1;

    private String targetId;
    private int source;
    private int type;
    private String filePath;
    private String key;

    AppCore appSession = AppCore.getInstance();
    public static UploadPhotoTask create(String targetId, int source, int type, String filePath, String key) {
        return new UploadPhotoTask(targetId, source, type, filePath, key);
    }

    public UploadPhotoTask(String targetId, int source, int type, String filePath, String key) {
        this.targetId = targetId;
        this.source = source;
        this.type = type;
        this.filePath = filePath;
        this.key = key;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();

        TreeMap<String, String> params = createParamMap();

        String url = "";
        if (source == sourceFirst) {
            url = getHelper().getPostPhotoUrl();
        } else if (source == sourceSecond) {
            url = getHelper().getGroupPhotoUrl();
        }

        if (type == typeContent) {
            params.put("type", "content_photo");
        } else if (type == typeCover) {
            params.put("type", "cover_photo");
        }

        // The encode flag true puts the parameters in the URL query string, URL-encoded.
        return HttpRequest.post(url, params, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // The base preparation runs before the file part is added.
        super.prepareRequest(request);

        // The file is attached only if the path is non-null and the file exists. The part name is
        // "upload" plus the extension, e.g. "/x/p.png" gives "upload.png"; a path without a dot
        // gives "upload".
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                request.part("photos[]", "upload" + (filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : ""), file);
            }
        }
    }

    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s, ApiUploadPhotoResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUploadPhotoResponse r = (ApiUploadPhotoResponse) response;

        // isSuccess is checked first, and r.data must then be non-null; only the first returned
        // photo is used.
        if (response.isSuccess() && r.data.photos != null && r.data.photos.length > 0) {
            getDataManager().putAttribute(targetId, r.data.photos[0].id);
        }

        // Inside try because new File(null) throws NullPointerException when filePath is null; the
        // deletion is attempted whether or not the upload succeeded.
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception ex) {}
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // Listeners get a ValueEvent keyed by key when one was given, otherwise a plain event.
        return key == null ? new BaseEvent2(getPriority(), true, null) : new ValueEvent(key, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return key == null ? new BaseEvent2(getPriority(), false, null) : new ValueEvent(key, getPriority(), false, null);
    }

}
