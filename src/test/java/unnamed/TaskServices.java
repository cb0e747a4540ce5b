package unnamed;

import com.lordelio.android.chat.StartApp;
import com.lordelio.android.group.core.otto.api.ApiResponseEvent;
import com.lordelio.android.group.core.worker.service.TaskService;
import com.squareup.otto.Subscribe;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits in the task tests: the started services run (StartApp.Host.runStartedServices) and the main
 * looper runs what the tasks post back, until the condition holds or the time is up. The tasks' replies
 * announced on the broadcast bus are kept.
 */
public final class TaskServices {
    private static final List<BaseEvent2> replies = new ArrayList<>();
    private static Object listener;

    /** Waits until the started task services (the chat and location services are others) have no task queued or running, so none outlives its test. */
    public static void finish() throws Exception {
        java.lang.reflect.Field field = TaskService.class.getDeclaredField("executor");
        field.setAccessible(true);
        runUntil(() -> StartApp.Host.startedServices().stream().filter(TaskService.class::isInstance).allMatch(service -> {
            try {
                java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) field.get(service);
                return executor == null || executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** Forgets the replies of an earlier test (each test has its own Application, and so its own services). */
    static void reset() {
        replies.clear();
        if (listener != null) {
            EventBus2.unregister(AppCore.broadcastChannel, listener);
            listener = null;
        }
    }

    /** Whether a task of this command announced a reply with this outcome. */
    static boolean replied(int command, boolean success) {
        for (BaseEvent2 e : replies) {
            if (e.priority == command && e.success == success) {
                return true;
            }
        }
        return false;
    }

    /** Whether the condition came to hold within 60 s. */
    static boolean runUntil(BooleanSupplier done) throws Exception {
        if (listener == null) {
            listener = new Object() {
                @Subscribe
                public void onReply(ApiResponseEvent event) {
                    replies.add(event.response);
                }
            };
            EventBus2.register(AppCore.broadcastChannel, listener);
        }
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            StartApp.Host.runStartedServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return true;
    }
}
