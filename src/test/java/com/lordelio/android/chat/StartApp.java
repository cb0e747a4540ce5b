package com.lordelio.android.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.billing.StoreBillingService;
import stubs.chat.ChatServer;
import stubs.server.RestServer;

/**
 * The program's start in its host, Robolectric (README: "Start"): the manifest's Application, then the
 * launcher activity, or the activity or intent given as -Dstart=..., with the stub servers on loopback.
 * Prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The stub servers on loopback, and the settings that point the app at them, before the Application starts. */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch(Host.intentFor(System.getProperty("start", "")));
        Host.settle(Long.getLong("start.wait", 3000L));
        System.out.println("== " + activity.getClass().getName());
        for (String text : Host.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }

    /** The host's side of a start, for this class and the tests. */
    public static class Host {

        /** The launcher intent, or the activity class (full or relative to the app package), or an intent URI. */
        public static Intent intentFor(String start) throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            if (start.isEmpty()) {
                return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            }
            if (start.contains(":")) {
                return start.startsWith("intent:") ? Intent.parseUri(start, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(start));
            }
            String name = start.startsWith(".") ? pkg + start : start;
            return new Intent().setClassName(pkg, name);
        }

        /** Starts the activity the intent resolves to, as the system would, and brings it to the resumed state. */
        @SuppressWarnings("unchecked")
        public static Activity launch(Intent intent) throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            if (intent.getComponent() == null) {
                intent.setPackage(pkg);
                android.content.pm.ResolveInfo info =
                        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(pkg, info.activityInfo.name);
            }
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The app store's billing service, as BillingProcessor binds it: the stand-in, which answers unpaid.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                    new android.content.ComponentName("com.android.vending", StoreBillingService.class.getName()), new StoreBillingService());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            launched.add(controller);
            return controller.get();
        }

        private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

        /** The controller of a screen that launch started, to take it behind another screen and back, as the system does. */
        public static ActivityController<? extends Activity> controllerOf(Activity screen) {
            return launched.stream().filter(c -> c.get() == screen).findFirst().get();
        }

        /**
         * Stops the screens launched so far, as a user who leaves them stops them: their bus subscriptions end. The bus
         * outlives a test (a static field), and each screen left started hears every later event of the JVM's tests.
         */
        public static void leaveScreens() {
            for (ActivityController<? extends Activity> screen : launched) {
                screen.pause().stop();
            }
            launched.clear();
        }

        /** Runs the main looper while background work (network, database) posts its results, for up to ms. */
        public static void settle(long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            do {
                runStartedServices();
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }

        private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        private static Application servicesOwner;
        private static int startId;

        /** The services started so far in this Application. */
        public static List<Service> startedServices() {
            List<Service> started = new ArrayList<>();
            for (ServiceController<? extends Service> service : services.values()) {
                started.add(service.get());
            }
            return started;
        }

        /** Hands each intent the app passed to startService to its service, as the system does: created once, then started. */
        @SuppressWarnings("unchecked")
        public static void runStartedServices() {
            Application app = RuntimeEnvironment.getApplication();
            if (app != servicesOwner) {
                services.clear();
                servicesOwner = app;
            }
            for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                if (intent.getComponent() == null) {
                    continue;
                }
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                try {
                    if (service == null) {
                        service = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
                        services.put(name, service);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }

        /** The texts of the visible TextViews under the view, in drawing order. */
        public static List<String> visibleTexts(View view) {
            List<String> texts = new ArrayList<>();
            if (view.getVisibility() != View.VISIBLE) {
                return texts;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    texts.add(text.toString());
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts.addAll(visibleTexts(group.getChildAt(i)));
                }
            }
            return texts;
        }
    }
}
