/*
 * Uploads group posts on top of the library's BaseUploadService. onCreate builds ApiUrls from the
 * stored session token, and both getApiUrl and createRequest use its group URL. createRequest
 * posts fixed title, description and type fields and signs the request through addAuthHeaders. The
 * lifecycle callbacks keep per-upload state in the base class's UploadItem records. One
 * service-wide hasError flag is set by markFailed, and retryUpload checks it before cancelling
 * through UploadManager.
 */
package com.lordelio.android.group.core.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lordelio.android.library.upload.BaseUploadService;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppCore;
import unnamed.AocSettings;
import unnamed.BitmapDecoder;
import unnamed.DeviceInfo;
import unnamed.SignatureUtils;
import unnamed.UploadManager;

public class UploadService extends BaseUploadService {
    private ApiUrls apiConfig;
    private Bitmap thumbnail;
    /**
     * Service-wide rather than per upload: once any upload is marked failed, this stays true for
     * the life of the service instance.
     */
    private boolean hasError = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The session token is read only here, so this instance keeps the URLs built from the
        // token it had at creation.
        apiConfig = new ApiUrls(AppCore.getDefaultInstance().getPreferences().sessionToken);
    }

    @Override
    public String getApiUrl(Context context) {
        return apiConfig.getGroupUrl();
    }

    /**
     * A hook for subclasses; createRequest writes into the returned map, so it must be a fresh,
     * writable map.
     */
    protected HashMap<String, String> createExtraParams() {
        return new HashMap<String, String>();
    }

    @Override
    public HttpRequest createRequest() {
        HashMap<String, String> extraParams = createExtraParams();
        extraParams.put("title", "title 123");
        extraParams.put("description", "description 123");
        extraParams.put("type", "3");

        // With the encode flag true, HttpRequest appends the params to the URL as an encoded query
        // string.
        HttpRequest req = HttpRequest.post(getApiConfig().getGroupUrl(), extraParams, true);
        addAuthHeaders(req);
        return req;
    }

    /**
     * Decides whether addAuthHeaders sends X-REQUEST-TOKEN; a subclass can override it to return
     * false.
     */
    public boolean isTokenRequired() {
        return true;
    }

    @Override
    public void onImageUploadStart(String uploadId) {
    }

    @Override
    public void onMetaUploadStart(String uploadId) {
        super.onMetaUploadStart(uploadId);

        BaseUploadService.UploadItem result = getUploadItem(uploadId);
        // Sets the cancelled flag as soon as the metadata step starts; onImageReady,
        // onStatusChanged, onUploadError and markFailed all read this flag.
        result.cancelled = true;
    }

    @Override
    public void retryUpload(String uploadId) {
        super.retryUpload(uploadId);

        BaseUploadService.UploadItem item = getUploadItem(uploadId);
        item.cancelled = true;
        // The UploadManager cancel runs only while no upload in this service has been marked
        // failed.
        if (!hasError) {
            int state = item.state;
            UploadManager.getInstance().cancelUpload(uploadId);
        }
    }

    @Override
    public void onEntryCreated(String uploadId, String data) {
        super.onEntryCreated(uploadId, data);
        getUploadItem(uploadId);
        thumbnail = null;
    }

    @Override
    public void onImageReady(String uploadId) {
        BaseUploadService.UploadItem item = getUploadItem(uploadId);
        if (item.cancelled) {
            final String title = item.title;
        }
    }

    @Override
    public void onStatusChanged(String uploadId, int percent) {
        BaseUploadService.UploadItem item = getUploadItem(uploadId);
        // Scales the reported percent to 90% of its range, truncated by the int cast: 50 becomes
        // 45, 100 becomes 90 and 15 becomes 13.
        item.state = (int) (percent * 0.9);

        if (item.cancelled) {
            String title = item.title;
        }
    }

    @Override
    public void onUploadError(int statusCode, String uploadId, Bundle errorBundle) {
        super.onUploadError(statusCode, uploadId, errorBundle);

        if (getUploadItem(uploadId).cancelled) {
        }
    }

    @Override
    public void markFailed(String uploadId, String errorMessage) {
        super.markFailed(uploadId, errorMessage);

        // Set after the base class has recorded the failure, and read later by retryUpload.
        hasError = true;

        if (getUploadItem(uploadId).cancelled) {
        }
    }

    @Override
    public void onFileRemoved(String path) {
        // Decodes the removed file into the thumbnail field, passing 700 to the decoder;
        // onEntryCreated clears the field again.
        thumbnail = BitmapDecoder.decodeFile(path, 700);
    }

    protected ApiUrls getApiConfig() {
        return apiConfig;
    }

    protected AocSettings getSession() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    protected DeviceInfo getAppConfig() {
        return AppCore.getDefaultInstance().getSettings();
    }

    // Adds the token, device and signature headers to the request.
    protected void addAuthHeaders(HttpRequest request) {
        request.userAgent(getAppConfig().userAgent);

        if (isTokenRequired()) {
            String token = getSession().getAccessToken();
            // A missing token is sent as an empty header rather than left out.
            request.header("X-REQUEST-TOKEN", token == null ? "" : token);
        }

        // One timestamp feeds both X-TIMESTAMP and the signature input, so the two always agree.
        long timestamp = System.currentTimeMillis();
        String uuid = getSession().getInstallactionId();
        request.header("X-TIMESTAMP", "" + timestamp);
        request.header("X-PACKAGE-ID", getAppConfig().packageName);
        request.header("X-DEVICE-UUID", uuid);
        request.header("X-DEVICE-TYPE", "Android");
        // The signature input is "SIGNATURE_" + timestamp + "_" + package + "_" + uuid, for
        // example "SIGNATURE_1000_pkg_u1", which is hashed and then encoded.
        request.header("X-REQUEST-SIGNATURE",
                SignatureUtils.encode(SignatureUtils.hash("SIGNATURE_" + timestamp + "_" + getAppConfig().packageName + "_" + uuid)));
    }
}
