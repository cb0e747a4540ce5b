/*
 * Collects app and device facts into public fields: package name, version, device model, OS
 * release, a user-agent string, screen size and a feature flag. init must run first, and the order
 * of its steps matters, since the user agent is formatted from the version code, model and release
 * set just before it. updateScreenMetrics and refreshUserAgent recompute their parts later without
 * re-running init.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {

    public String packageName;

    public int versionCode;
    public String versionName;

    public String deviceModel;

    private Object lock;

    public String osVersion;
    public String userAgent;
    public int screenWidth;
    public int screenHeight;
    public int smallestWidth;
    public int dialogHeight;

    // tri-state: negative values mean false, positive values mean true, zero means unknown.
    private int featureState = 0;

    public void init(Context context) {
        this.packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.packageName, 0);
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;

        this.osVersion = Build.VERSION.RELEASE;
        this.userAgent = buildUserAgent();

        this.lock = new Object();

        this.initFeatureState();
        this.updateScreenMetrics(context);
    }

    public void updateScreenMetrics(Context context){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService (Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // In pixels, not density-independent units: a 1080 x 1920 screen gives 1080 and so the 700
        // dialog height.
        this.smallestWidth = Math.min(screenWidth, screenHeight);

        if (smallestWidth >= 600) {
            dialogHeight = 700;
        } else {
            dialogHeight = 460;
        }
    }

    private void initFeatureState() {
        if (featureState == 0) {
            // The free-space check runs only while the state is unknown, so later init calls on
            // the same object keep the first answer.
            featureState = StorageUtils.hasFreeSpace() ? 1 : -1;
        }
    }

    public boolean isFeatureEnabled() {
        // False before init has run, and false when free space was lacking.
        return featureState == 1;
    }

    public void refreshUserAgent() {
        this.userAgent = buildUserAgent();
    }

    private String buildUserAgent() {
        // cookieName is read from the preferences on each call and put in front of the format,
        // giving <cookieName>/42 (Acme X1; Android 9) for version 42, model Acme X1 and release 9.
        return String.format(AppCore.getDefaultInstance().getPreferences().cookieName + "/%s (%s; %s %s)",
                this.versionCode, this.deviceModel, "Android", this.osVersion);
    }

}
