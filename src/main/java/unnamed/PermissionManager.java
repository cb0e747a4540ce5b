package unnamed;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

/**
 * Implementation of the Permission model that checks and requests permissions
 * for the current activity.
 */
@Deprecated
public class PermissionManager {

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static PermissionManager instance;
    
    /**
     * Keyed by request code, so a later request with the same code replaces the earlier callback.
     */
    private SparseArray<PermissionCallback> pendingCallbacks;
    private Activity activity;
    
    /**
     * Below API 23 nothing is tracked. A null next clears the activity only when prev is still the
     * current one, so a late teardown of an old activity cannot drop a newer one.
     */
    public static void updateActivity(Activity prev, Activity next) {
        if (!isRuntimePermissionSupported()) {
            return;
        }
        if (next == null) {
            // Only change the activity if the parameter matches the current activity.
            if (getInstance().activity == prev) {
                getInstance().activity = null;
            }
        } else {
            getInstance().activity = next;
        }
    }
    
    private static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
            // This is the only place it is set, so pendingCallbacks is never null after the first
            // call.
            getInstance().pendingCallbacks = new SparseArray<PermissionCallback>();
        }
        return instance;
    }
    
    private static Activity getActivity() {
        Activity activity = getInstance().activity;
        if (activity == null) {
            // On API 23 and up, every public call needs updateActivity to have set a non-null
            // activity first.
            throw new IllegalArgumentException("Must set an Activity");
        }
        return activity;
    }
    
    /**
     * Returns if the permission has been granted for the current activity. 
     */
    public static boolean hasPermission(String permission) {
        // Before API 23 permissions are granted at install time, so true is returned.
        if (!isRuntimePermissionSupported()) {
            return true;
        }
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(getActivity(), permission) == 0;
    }
    
    /**
     * Requests the given permissions. The result is delivered to the callback
     * registered under the request code.
     */
    public static void requestPermissions(int requestCode, String[] permissions, PermissionCallback callback) {
        if (!isRuntimePermissionSupported()) {
            return;
        }
        Activity activity = getActivity();
        // A null callback still sends the request; the result then only updates the permission
        // store.
        if (callback != null) {
            getInstance().pendingCallbacks.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
    
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isRuntimePermissionSupported()) {
            return;
        }
        Activity activity = getActivity();
        SparseArray<PermissionCallback> callbacks = getInstance().pendingCallbacks;
        PermissionCallback callback = callbacks.get(requestCode);
        // Mismatched arrays are ignored entirely: nothing is stored, no callback runs, and the
        // callback stays registered.
        if (permissions.length != grantResults.length) {
            return;
        }

        for (int i = 0; i < grantResults.length; i++) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            
            // Check if the permission was a denial with doNotAskAgain 
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !showRationale) {
                // This was a denial with "do not ask again" applied
                // So, store this value in permission store
                PermissionStore store = new PermissionStore(activity);
                store.setDenied(permissions[i], true);
            }
        }
        
        if (callback != null) {
            callback.onPermissionsResult(permissions, grantResults);
        }
        
        try {
            // It is removed after it runs, so a matched result fires each registration once.
            callbacks.remove(requestCode);
        } catch (Exception e) {
        }
    }

    /**
     * Returns if runtime permissions are supported in this app
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
