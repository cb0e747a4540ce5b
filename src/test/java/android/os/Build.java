package android.os;

/**
 * Seen only outside Robolectric's sandbox (the sandbox loads the real class from android-all):
 * RxJava 1 reads Build.VERSION.SDK_INT through the system class loader, where the real class cannot
 * initialize without Android's native runtime. SDK_INT 0 tells RxJava it is not on Android there.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 0;
    }
}
