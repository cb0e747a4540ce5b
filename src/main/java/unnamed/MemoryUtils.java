package unnamed;

/**
 * The Java heap of this process, in megabytes.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    public static long getHeapSizeMb() {
        return Runtime.getRuntime().totalMemory() / (1024 * 1024);
    }

    public static long getMaxHeapSizeMb() {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }
}
