/*
 * Uploads one registered-user photo for a slot position and records each outcome in a static map
 * from position to photo, shared by all instances. processResponse stores the first returned photo
 * under the position, or null on failure, posts a done or error event and then deletes the local
 * file. waitForWebToken2 hands over the collected map and starts a fresh one, while
 * sendProfilingLogs just empties it. All three static methods are synchronized on the class, so
 * cache writes and the swap do not interleave.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiPhoto;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUploadPhotoResponse;
import com.lordelio.android.group.core.otto.UploadUserPhotoDoneEvent;
import com.lordelio.android.group.core.otto.UploadUserPhotoErrorEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Upload registered user photo
 */
public class UploadUserPhotoTask extends ApiTask {

    // Uploaded photos by position, shared by all instances
    private static HashMap<Integer, ApiPhoto> photoCache = new HashMap<Integer, ApiPhoto>();

    /**
     * Sent as the "type" part of the multipart form.
     */
    private String uploadType;
    private String filePath;
    private int position;
    /**
     * Set only on a successful upload; it stays null in failure logs.
     */
    private String photoId;

    /**
     * index becomes the cache key, so a later upload for the same position replaces the earlier
     * result.
     */
    public UploadUserPhotoTask(String type, String path, int index) {
        uploadType = type;
        filePath = path;
        position = index;

        if(getDebugFlags().debugEnabled) Log.d("UploadUserPhotoTask", "type=" + type + ", path=" + path + ", position=" + position);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getUserPhotoUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        TreeMap<String, String> kv = createParamMap();
        request.part("type", uploadType);

        File file = new File(filePath);
        // The part name is the extension with its dot, e.g. ".png"; filePath must contain a dot
        // and must be non-null.
        request.part("photos[]", filePath.substring(filePath.lastIndexOf(".")), file);

        // The base params are added only after both parts.
        request.form(kv);

    }

    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s,ApiUploadPhotoResponse.class);
    }

    private void trackResult(boolean isSuccess) {
        try {
            String msg = "success=" + isSuccess + " type=" + uploadType + ", path=" + filePath + ", position=" + position + ", photoId=" + photoId;
            getTracker().log("PROFILE", "PROFILE_USER_PHOTO_API", msg);
        } catch (Exception e) {
        }
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        super.dispatchSuccess(context, response);
        trackResult(true);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        trackResult(false);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUploadPhotoResponse rp = (ApiUploadPhotoResponse) response;
        AppCore.getInstance();

        // The else branch covers a null rp, null data or an empty photo array; a non-empty array
        // whose first element is null records nothing and posts no event.
        if (rp != null && rp.data != null && rp.data.photos != null && rp.data.photos.length > 0) {
            ApiPhoto photo = rp.data.photos[0];

            if(photo != null) {
                if(getDebugFlags().debugEnabled) Log.d("UploadUserPhotoTask", "onProcess() success position=" + position + ", id=" + photo.id);

                cachePhoto(photo, position);
                EventBus2.post(new UploadUserPhotoDoneEvent(photo, position));
                photoId = photo.id;
            }
        } else {
            if(getDebugFlags().debugEnabled) Log.d("UploadUserPhotoTask", "onProcess() error position=" + position);
            cachePhoto(null, position);
            EventBus2.post(new UploadUserPhotoErrorEvent(position));
        }

        // Remove temp file
        if(getDebugFlags().debugEnabled) Log.d("UploadUserPhotoTask", "onProcess() remove tmp file=" + filePath);
        // The temp file is removed on both success and failure.
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }
    }

    //================================================================================ //
    // DATA CACHE  																		//
    //================================================================================ //
    protected synchronized static void cachePhoto(ApiPhoto photo, int position) {
        // A null photo marks the slot as failed; put replaces any earlier result for the same
        // position.
        photoCache.put(position, photo);
    }

    /**
     * Discards every result gathered so far, replacing the map if it is null and clearing it
     * otherwise.
     */
    public synchronized static void sendProfilingLogs() {
        if (photoCache == null) {
            photoCache = new HashMap<Integer, ApiPhoto>();
        } else {
            photoCache.clear();
        }
    }

    /**
     * Swaps the map instead of copying it, so the caller owns the returned map and later uploads
     * go into the new one: after positions 0 and 2 finish, the first call returns both and a
     * second call returns an empty map.
     */
    public synchronized static HashMap<Integer, ApiPhoto> waitForWebToken2() {
        HashMap<Integer, ApiPhoto> ret = photoCache;
        photoCache = new HashMap<Integer, ApiPhoto>();
        return ret;
    }

}
