/*
 * Retained fragment that asks for storage permission and launches the MaterialCamera still-shot
 * screen, configured from arguments copied out of the launching intent. When the camera returns,
 * it reports any error, hands the result code and data to the host activity and finishes it.
 */
package com.afollestad.materialcamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import unnamed.R;
import com.afollestad.materialcamera.MaterialCamera;

public class CameraSupportFragment extends Fragment implements View.OnClickListener
{
    /**
     * A missing avatar_mode extra becomes false, and a missing original_image_url is stored as
     * null.
     */
    public static CameraSupportFragment newInstance(final Intent intent) {
        final CameraSupportFragment fragment = new CameraSupportFragment();
        final Bundle args = new Bundle();
        args.putBoolean("avatar_mode", intent.getBooleanExtra("avatar_mode", false));
        args.putString("original_image_url", intent.getStringExtra("original_image_url"));
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment across configuration changes, so onCreate runs
        // once while the view is rebuilt.
        this.setRetainInstance(true);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_support, container, false);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The permission request is not awaited. openCamera runs at once, so on first launch
        // saveDir may still be null. A recreated view (saved state) waits for the open camera's
        // result instead of opening it again.
        this.requestStoragePermission(view);
        if (savedInstanceState == null) {
            this.openCamera();
        }
    }
    
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without any saved value the recreated view gets no state and would open the camera again.
        outState.putBoolean("camera_opened", true);
    }
    
    private void requestStoragePermission(final View view) {
        // Request code 84 comes back to onRequestPermissionsResult, which only shows a toast and
        // does not reopen the camera.
        if (ContextCompat.checkSelfPermission(this.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 84);
        }
    }
    
    @Override
    public void onClick(final View v) {
        this.openCamera();
    }
    
    private void openCamera() {
        File saveDir = null;
        // 0 is PERMISSION_GRANTED. Without the permission saveDir stays null and is passed to the
        // builder as null.
        if (ContextCompat.checkSelfPermission(this.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            saveDir = new File(Environment.getExternalStorageDirectory(), "PhotoDrop");
            saveDir.mkdirs();
        }
        final MaterialCamera camera = new MaterialCamera(this).stillShot().forceCamera1().saveDir(saveDir).allowRetry(true).autoSubmit(true).iconFlashOn(R.drawable.ccam_action_flash_on).iconFlashOff(R.drawable.ccam_action_flash_off).iconFlashAuto(R.drawable.ccam_action_flash_auto).iconFrontCamera(R.drawable.ccam_action_switch_camera).iconRearCamera(R.drawable.ccam_action_switch_camera).originalImageUrl(this.getArguments().getString("original_image_url")).showPortraitWarning(true);
        if (this.getArguments().getBoolean("avatar_mode", false)) {
            camera.avatarMode();
        }
        camera.getIntent();
        // 6969 is the request code onActivityResult filters on. The builder was created with this
        // fragment, so the result is delivered here.
        camera.start(6969);
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("CameraSupportFragment", "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        final Activity context = this.getActivity();
        // Results with any other request code are ignored. For 6969, both success and failure end
        // by forwarding the result to the activity and finishing it.
        if (requestCode == 6969) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri fileUri = data.getData();
                final File videoFile = new File(fileUri.getPath());
            }
            else if (data != null) {
                // On failure the camera screen puts its exception in the mcam_error extra, and a
                // cancel without an error simply leaves it absent.
                final Exception e = (Exception)data.getSerializableExtra("mcam_error");
                if (e != null) {
                    e.printStackTrace();
                    Log.d("CameraSupportFragment", "onActivityResult() error=" + e.getMessage());
                    Toast.makeText(this.getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            // getActivity returns null when the fragment is detached, and the result is then
            // dropped.
            if (context != null) {
                context.setResult(resultCode, data);
                context.finish();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is checked, and an empty result array from a cancelled request
        // shows nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.getContext(), "Videos will be saved in a cache directory instead of an external storage directory since permission was denied.", Toast.LENGTH_LONG).show();
        }
    }
}
