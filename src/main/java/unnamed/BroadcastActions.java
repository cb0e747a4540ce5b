/*
 * Holds intent action strings, each made by appending a suffix to appPackage.
 */
package unnamed;

public class BroadcastActions {

    /**
     * Reassigning this leaves the actions below unchanged, since they are built once when the
     * class initializes.
     */
    public static String appPackage = "com.example.android.app";

    public static final String apiCallbackAction = appPackage + ".API_CALLBACK";
    public static final String imageDownloadCallbackAction = appPackage + ".IMAGE_DOWNLOAD_CALLBACK";

    public static final String notifDownloadCallbackAction = appPackage + ".NOTIF_DOWNLOAD_CALLBACK";
    public static final String tileCreationCallbackAction = appPackage + ".TILE_CREATION_CALLBACK";
}
