package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scoped event bus facade over Otto. The default bus carries events posted without a key; each
 * scope key (any object, compared by its string form) has a bus of its own. Events are delivered
 * on the main thread: a post from another thread is handed to the main looper.
 */
public final class EventBus2 {

    private static final EventBus2 instance = new EventBus2();

    private final Bus defaultBus = new Bus(ThreadEnforcer.ANY, "default");
    private final Map<String, Bus> scopes = new HashMap<>();
    private final Map<String, List<Object>> registered = new HashMap<>();
    private final Map<String, Map<Class<?>, Object>> stickyEvents = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus2() {
    }

    public static EventBus2 getInstance() {
        return instance;
    }

    public static EventBus2 getDefault() {
        return instance;
    }

    /** The default (unscoped) Otto bus. */
    public static Bus getBus() {
        return instance.defaultBus;
    }

    // =================================================
    //       Default bus (also reached through getInstance() and getDefault())
    // =================================================

    /** Posts the event and keeps it: later subscribers of the default bus get it when they register. */
    public static void postSticky(Object event) {
        instance.sendSticky(null, event);
    }

    /** Events of one poster are delivered in the order they were posted. */
    public static void postOrdered(Object event) {
        instance.send(null, event);
    }

    // =================================================
    //       Static API
    // =================================================

    public static void post(Object event) {
        instance.send(null, event);
    }

    public static void post(Object scope, Object event) {
        instance.send(scope, event);
    }

    public static void postSticky(Object scope, Object event) {
        instance.sendSticky(scope, event);
    }

    public static void postOrdered(Object scope, Object event) {
        instance.send(scope, event);
    }

    public static void register(Object subscriber) {
        instance.add(null, subscriber);
    }

    public static void register(Object scope, Object subscriber) {
        instance.add(scope, subscriber);
    }

    public static void unregister(Object subscriber) {
        instance.remove(null, subscriber);
    }

    public static void unregister(Object scope, Object subscriber) {
        instance.remove(scope, subscriber);
    }

    // =================================================
    //       Internals
    // =================================================

    private static String keyOf(Object scope) {
        return scope == null ? null : String.valueOf(scope);
    }

    private synchronized Bus busFor(String key) {
        if (key == null) {
            return defaultBus;
        }
        Bus bus = scopes.get(key);
        if (bus == null) {
            bus = new Bus(ThreadEnforcer.ANY, key);
            scopes.put(key, bus);
        }
        return bus;
    }

    private void send(Object scope, final Object event) {
        final String key = keyOf(scope);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(key, event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(key, event);
                }
            });
        }
    }

    /** Otto finds only the @Subscribe methods a subscriber's own class declares; those of its superclasses count too. */
    private void dispatch(String key, Object event) {
        List<Object> subscribers;
        synchronized (this) {
            List<Object> list = registered.get(key);
            subscribers = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (Object subscriber : subscribers) {
            deliver(subscriber, event);
        }
    }

    private void sendSticky(Object scope, Object event) {
        String key = keyOf(scope);
        synchronized (this) {
            Map<Class<?>, Object> events = stickyEvents.get(key);
            if (events == null) {
                events = new LinkedHashMap<>();
                stickyEvents.put(key, events);
            }
            events.put(event.getClass(), event);
        }
        send(scope, event);
    }

    private void add(Object scope, Object subscriber) {
        String key = keyOf(scope);
        List<Object> sticky;
        synchronized (this) {
            List<Object> list = registered.get(key);
            if (list == null) {
                list = new ArrayList<>();
                registered.put(key, list);
            }
            for (Object o : list) {
                if (o == subscriber) {
                    return; // already registered in this scope
                }
            }
            list.add(subscriber);
            Map<Class<?>, Object> events = stickyEvents.get(key);
            sticky = events == null ? null : new ArrayList<>(events.values());
        }
        busFor(key).register(subscriber);
        if (sticky != null) {
            for (Object event : sticky) {
                deliver(subscriber, event);
            }
        }
    }

    private void remove(Object scope, Object subscriber) {
        String key = keyOf(scope);
        synchronized (this) {
            List<Object> list = registered.get(key);
            boolean found = false;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == subscriber) {
                        list.remove(i);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                return; // not registered in this scope
            }
        }
        busFor(key).unregister(subscriber);
    }

    /** Hands a sticky event to the subscriber's @Subscribe methods that take its type. */
    private static void deliver(Object subscriber, Object event) {
        java.util.Set<String> seen = new java.util.HashSet<>(); // an override runs once
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event) && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    try {
                        m.setAccessible(true);
                        m.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
