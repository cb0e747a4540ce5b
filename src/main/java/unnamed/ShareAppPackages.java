/*
 * Static lists of package names: allPackages holds ten app packages, and whitelistPackages holds a
 * two-entry subset of them.
 */
package unnamed;

public class ShareAppPackages {

    public static String[] allPackages = {
            "com.facebook.katana",
            "com.whatsapp",
            "com.google.android.gm",
            "com.facebook.orca",
            "jp.naver.line.android",
            "com.twitter.android",
            "com.google.android.talk",
            "com.google.android.apps.plus",
            "com.android.chrome",
            "com.pinterest",
    };

    /**
     * Both entries also appear at the head of allPackages.
     */
    public static String[] whitelistPackages = {
            "com.facebook.katana",
            "com.whatsapp",
    };
}
