package unnamed;

import java.util.UUID;

public final class UploadIdUtils {
    private UploadIdUtils() {
    }

    /** A new upload id, unique on this device. */
    public static String createId() {
        return UUID.randomUUID().toString();
    }
}
