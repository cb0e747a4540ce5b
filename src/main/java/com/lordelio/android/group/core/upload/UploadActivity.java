/*
 * Upload screen built on the library's BaseUploadActivity. It answers the base class's hooks:
 * whether uploading may go ahead, which service intent to start, and how to form an upload id. It
 * listens for API callback broadcasts only while in the foreground. The logged-in user is fetched
 * lazily from the session manager and cached in mLoginAccount until onDestroy clears it.
 */
package com.lordelio.android.group.core.upload;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lordelio.android.library.upload.BaseUploadActivity;

import unnamed.AppCore;
import unnamed.BroadcastActions;
import unnamed.LoginUser;
import unnamed.UploadActivityReceiver;

public class UploadActivity extends BaseUploadActivity {
    private static final String TAG = "UploadActivity";

    private LoginUser mLoginAccount;
    /**
     * Created together with the activity, registered in onResume and unregistered in onPause, so
     * those two calls must stay paired.
     */
    private BroadcastReceiver mReceiver = new UploadActivityReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("tmp_path");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoginAccount = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(mReceiver, new IntentFilter(BroadcastActions.apiCallbackAction));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onReadyToUpload() {
        boolean isRequired = AppCore.getInstance().getApiClient().isEnableDebugEmailSignupDefault();
        if (isRequired && !isFinishing()) {

        }

        return !isRequired;
    }

    @Override
    public boolean canCreate() {
        return true;
    }

    @Override
    public Intent newServiceIntent() {
        return new Intent(getApplicationContext(), UploadService.class);
    }

    @Override
    public String generateUploadId() {
        if (mLoginAccount == null) {
            mLoginAccount = AppCore.getInstance().getSessionManager().getUser();
        }

        return mLoginAccount.getUserId() + "_" + System.currentTimeMillis();
    }

    @Override
    public boolean showPublishFacebook() {
        return false;
    }

    private LoginUser getLoginAccount() {
        if (mLoginAccount == null) {
            mLoginAccount = AppCore.getInstance().getSessionManager().getUser();
        }

        return mLoginAccount;
    }

    /**
     * Unlike getLoginAccount, this reads the session user fresh on each call and neither reads nor
     * fills the cached field.
     */
    public LoginUser getGagAccount() {
        return AppCore.getInstance().getSessionManager().getUser();
    }
}
