/*
 * Uploads a local video file as a multipart POST and, on success, stores the returned video id
 * against a post key in the post store. The constructor or uploadVideo records the post key,
 * target, role and file path. The ApiTask hooks then use them: buildRequest picks the URL and form
 * params, attachFile adds the file part, and parseResponse turns the body into
 * ApiUploadVideoResponse. handleResponse saves the first video id and deletes the local file.
 */
package com.lordelio.android.group.core.model.api;

import android.content.Context;

import java.io.File;
import java.util.TreeMap;

import unnamed.ApiCommand;
import unnamed.ApiRequest;
import unnamed.ApiTask;
import unnamed.Defaults;
import unnamed.StorageHelper;

public class UploadVideoTask extends ApiTask {

    public static int UPLOAD_POST_VIDEO = 0x01;
    public static int UPLOAD_COVER_VIDEO = 0x01;

    private int videoTarget;
    private int videoRole;
    private String filePath;

    private String postKey;

    StorageHelper sessionManager = StorageHelper.getInstance();
    public static UploadVideoTask uploadVideo(String postKey, int videoTarget, int videoRole, String filePath) {
        return new UploadVideoTask(postKey, videoTarget, videoRole, filePath);
    }

    public UploadVideoTask(String postKey, int videoTarget, int videoRole, String filePath) {
        super();

        this.postKey = postKey;

        this.videoTarget = videoTarget;
        this.videoRole = videoRole;
        this.filePath = filePath;
    }

    @Override
    protected ApiRequest buildRequest(Context context) {
        Defaults.getInstance();
        TreeMap<String, String> params = getBaseParams();

        // The URL stays empty unless videoTarget equals UPLOAD_POST_VIDEO.
        String url = "";
        if (videoTarget == UPLOAD_POST_VIDEO) {
            url = getHelper().getPostVideoUrl();
        }

        // A role equal to UPLOAD_COVER_VIDEO adds type=cover_video to the base params.
        if (videoRole == UPLOAD_COVER_VIDEO) {
            params.put("type", "cover_video");
        }
        ApiRequest request = ApiRequest.post(url, params, true);

        return request;
    }

    @Override
    protected void attachFile(ApiRequest request) {
        super.attachFile(request);
        // Nothing is attached when the path is null or the file does not exist.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // The part name keeps only the extension, so "/sdcard/clip.mp4" is sent as
                // "upload.mp4" and a path with no dot as "upload".
                request.part("videos[]", "upload" + (filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : ""), file);
            }
        }
    }

    @Override
    protected ApiResponse parseResponse(String data) {
        ApiUploadVideoResponse apiResponse = JsonUtils.parse(data, ApiUploadVideoResponse.class);
        return apiResponse;
    }

    @Override
    protected void handleResponse(Context context, ApiResponse response) {
        ApiUploadVideoResponse apiResponse = (ApiUploadVideoResponse) response;
        if (response.isSuccess()) {
            // Only the first returned video id is stored. A null or empty list leaves the store
            // unchanged.
            if (apiResponse.data.videos != null && apiResponse.data.videos.length > 0) {
                String videoId = apiResponse.data.videos[0].id;
                getPostStore().setVideoId(postKey, videoId);
            }
        }
        // The local file is deleted after every response, success or not, and any exception from
        // the delete is ignored.
        try {
            new File(filePath).delete();
        } catch (Exception e) {}
    }

    @Override
    protected ApiCommand buildCommand() {
        return new ApiCommand(getCommand(), true, null);
    }
}
