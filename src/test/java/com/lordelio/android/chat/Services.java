package com.lordelio.android.chat;

import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import unnamed.Clock;
import unnamed.RecentCallTracker;

import static org.robolectric.Shadows.shadowOf;

/** Waits in tests for what the app's started services and its main looper bring about. */
public final class Services {

    private Services() {
    }

    /** Runs the started services and the main looper at least once and until the condition holds (at most 60 s, for loaded machines). */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        runUntil(done, 60000);
    }

    /** The same, for at most ms. */
    public static void runUntil(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            StartApp.Host.runStartedServices();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock moves on with real time
        } while (!done.call());
    }

    /**
     * From now on, collects each exception that escapes a background thread (an AsyncTask's): on a device it stops the app.
     * It still prints it, as the JVM does: the handler stays for the later tests of the class (one JVM).
     */
    public static List<Throwable> uncaught() {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            thrown.add(e);
            e.printStackTrace();
        });
        return thrown;
    }

    /** How long ago the app's navigator last made the call of key (it makes none within 500 ms of the last); forever if never. */
    public static long sinceLastCall(String key) {
        Long last = RecentCallTracker.lastCallTimes == null ? null : RecentCallTracker.lastCallTimes.get(key);
        return last == null ? Long.MAX_VALUE : Clock.elapsedSince(last);
    }

    /** Runs until the AsyncTasks queued so far on the app's serial executor have run. */
    public static void runQueuedTasks() throws Exception {
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        runUntil(queued::isDone);
    }
}
