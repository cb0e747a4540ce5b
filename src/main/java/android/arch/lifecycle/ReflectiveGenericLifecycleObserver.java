/*
 * Wraps an arbitrary object as a lifecycle observer by finding its methods annotated with
 * OnLifecycleEvent and calling them by reflection when an event arrives. The constructor resolves
 * the target's class into a CallbackInfo, built once per class by createInfo and kept in the
 * shared static cache. createInfo merges handlers from the superclass, then from the implemented
 * interfaces, then from the class's own declared methods, and checks each method's parameters
 * along the way. At dispatch, onStateChanged runs the handlers registered for the exact event and
 * then those registered for ON_ANY, passing zero, one or two arguments according to each handler's
 * recorded parameter count.
 */
package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

class ReflectiveGenericLifecycleObserver implements GenericLifecycleObserver
{
    private final Object target;
    private final CallbackInfo info;
    /**
     * Shared by every instance and keyed by class, so the reflective scan of a class runs once and
     * its superclasses and interfaces are resolved through the same cache.
     */
    static final Map<Class, CallbackInfo> infoCache = new HashMap<>();
    
    ReflectiveGenericLifecycleObserver(final Object wrapped) {
        this.target = wrapped;
        this.info = getInfo(this.target.getClass());
    }
    
    @Override
    public void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        this.invokeCallbacks(this.info, source, event);
    }
    
    /**
     * A null list means no handler is registered for that event. The list is walked from its last
     * element to its first, and list order itself comes from HashMap iteration in CallbackInfo.
     */
    private void invokeHandlers(final List<ObserverMethod> methods, final LifecycleOwner owner, final Lifecycle.Event event) {
        if (methods != null) {
            for (int i = methods.size() - 1; i >= 0; --i) {
                this.invokeObserverMethod(methods.get(i), owner, event);
            }
        }
    }
    
    private void invokeCallbacks(final CallbackInfo info, final LifecycleOwner owner, final Lifecycle.Event event) {
        this.invokeHandlers(info.eventToMethods.get(event), owner, event);
        // ON_ANY handlers run after the event-specific ones and receive the real event, so a
        // two-argument ON_ANY handler sees, for example, ON_START rather than ON_ANY.
        this.invokeHandlers(info.eventToMethods.get(Lifecycle.Event.ON_ANY), owner, event);
    }
    
    /**
     * paramCount is always 0, 1 or 2 here because createInfo rejects any other arity. An exception
     * thrown inside the handler is unwrapped and rethrown unchecked with its own cause.
     */
    private void invokeObserverMethod(final ObserverMethod method, final LifecycleOwner owner, final Lifecycle.Event event) {
        try {
            switch (method.paramCount) {
                case 0: {
                    method.method.invoke(this.target, new Object[0]);
                    break;
                }
                case 1: {
                    method.method.invoke(this.target, owner);
                    break;
                }
                case 2: {
                    method.method.invoke(this.target, owner, event);
                    break;
                }
            }
        }
        catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to call observer method", e.getCause());
        }
        catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }
    
    /**
     * Only a cache miss goes to createInfo, which stores its result, so a second lookup for the
     * same class returns the same CallbackInfo.
     */
    private static CallbackInfo getInfo(final Class klass) {
        CallbackInfo info = ReflectiveGenericLifecycleObserver.infoCache.get(klass);
        if (info != null) {
            return info;
        }
        info = createInfo(klass);
        return info;
    }
    
    /**
     * Keys compare by method name and parameter count, so an overriding method matches its
     * inherited entry. The same event keeps the first entry, and a different event throws.
     */
    private static void putMethod(final Map<ObserverMethod, Lifecycle.Event> map, final ObserverMethod key, final Lifecycle.Event event, final Class cls) {
        final Lifecycle.Event existing = map.get(key);
        if (existing != null && event != existing) {
            final Method method = key.method;
            throw new IllegalArgumentException("Method " + method.getName() + " in " + cls.getName() + " " + "already declared with different @OnLifecycleEvent value: previous" + " value " + existing + ", new value " + event);
        }
        if (existing == null) {
            map.put(key, event);
        }
    }
    
    private static CallbackInfo createInfo(final Class klass) {
        final Class superclass = klass.getSuperclass();
        final Map<ObserverMethod, Lifecycle.Event> handlerToEvent = new HashMap<>();
        if (superclass != null) {
            final CallbackInfo superInfo = getInfo(superclass);
            if (superInfo != null) {
                // Superclass handlers are copied without checks, so the class's own methods and
                // interfaces are then checked against them in putMethod.
                handlerToEvent.putAll(superInfo.handlerMap);
            }
        }
        final Method[] methods = klass.getDeclaredMethods();
        final Class[] interfaces = klass.getInterfaces();
        for (final Class intf : interfaces) {
            for (final Map.Entry<ObserverMethod, Lifecycle.Event> entry : getInfo(intf).handlerMap.entrySet()) {
                putMethod(handlerToEvent, entry.getKey(), entry.getValue(), klass);
            }
        }
        for (final Method method : methods) {
            final OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            final Class[] params = method.getParameterTypes();
            // callType is the number of arguments passed to the handler
            int callType = 0;
            if (params.length > 0) {
                callType = 1;
                // isAssignableFrom means the declared type must be LifecycleOwner or a supertype
                // of it: a parameter typed Object passes, while one typed String throws.
                if (!params[0].isAssignableFrom(LifecycleOwner.class)) {
                    throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
                }
            }
            final Lifecycle.Event event = annotation.value();
            if (params.length > 1) {
                callType = 2;
                if (!params[1].isAssignableFrom(Lifecycle.Event.class)) {
                    throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                }
                // A two-argument handler is only allowed with ON_ANY, since for any other event
                // the second argument would always be the same value.
                if (event != Lifecycle.Event.ON_ANY) {
                    throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                }
            }
            if (params.length > 2) {
                throw new IllegalArgumentException("cannot have more than 2 params");
            }
            putMethod(handlerToEvent, new ObserverMethod(callType, method), event, klass);
        }
        final CallbackInfo info = new CallbackInfo(handlerToEvent);
        // The entry for this class is written only after its supertypes, which getInfo has already
        // cached during the recursion above.
        ReflectiveGenericLifecycleObserver.infoCache.put(klass, info);
        return info;
    }
    
    /**
     * Holds two views of the same handlers: handlerMap, handler to event, is what subclasses
     * inherit, and eventToMethods, event to handlers, is the dispatch index built from it.
     */
    static class CallbackInfo
    {
        final Map<ObserverMethod, Lifecycle.Event> handlerMap;
        final Map<Lifecycle.Event, List<ObserverMethod>> eventToMethods;
        
        CallbackInfo(final Map<ObserverMethod, Lifecycle.Event> handlerToEvent) {
            this.handlerMap = handlerToEvent;
            this.eventToMethods = new HashMap<>();
            for (final Map.Entry<ObserverMethod, Lifecycle.Event> entry : handlerToEvent.entrySet()) {
                final Lifecycle.Event event = entry.getValue();
                List<ObserverMethod> methodReferences = this.eventToMethods.get(event);
                if (methodReferences == null) {
                    methodReferences = new ArrayList<>();
                    this.eventToMethods.put(event, methodReferences);
                }
                methodReferences.add(entry.getKey());
            }
        }
    }
    
    static class ObserverMethod
    {
        final int paramCount;
        final Method method;
        
        ObserverMethod(final int paramCount, final Method method) {
            this.paramCount = paramCount;
            this.method = method;
            // Made accessible once here so that private or package-private handlers can be invoked
            // later without an IllegalAccessException.
            this.method.setAccessible(true);
        }
        
        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            final ObserverMethod that = (ObserverMethod)o;
            // Identity ignores the declaring class and parameter types, so a subclass method with
            // the same name and arity replaces rather than adds to an inherited handler.
            return this.paramCount == that.paramCount && this.method.getName().equals(that.method.getName());
        }
        
        @Override
        public int hashCode() {
            return 31 * this.paramCount + this.method.getName().hashCode();
        }
    }
}
