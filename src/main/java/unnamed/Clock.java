package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Static time utility: wall-clock time in milliseconds, and the time passed since a stamp.
 * tick(), mark(), update(), start() and init() stamp the last time the clock was looked at.
 */
public final class Clock {

    private static volatile long lastMark = System.currentTimeMillis();

    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Milliseconds passed since the given time. */
    public static long elapsedSince(long time) {
        return now() - time;
    }

    public static long elapsed(long start) {
        return now() - start;
    }

    public static long since(long time) {
        return now() - time;
    }

    /** The time passed since start, for logs: "123ms". */
    public static String formatElapsed(long start) {
        return (now() - start) + "ms";
    }

    /** A number of days as milliseconds. */
    public static long toDuration(long days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    public static void tick() {
        lastMark = now();
    }

    public static void mark() {
        lastMark = now();
    }

    public static void update() {
        lastMark = now();
    }

    public static void start() {
        lastMark = now();
    }

    public static void init() {
        lastMark = now();
    }
}
