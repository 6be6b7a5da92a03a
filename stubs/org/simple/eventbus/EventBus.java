/*
 * Stand-in for AndroidEventBus (not served): delivers a posted event, by reflection, to each @Subscriber method
 * of the registered objects whose parameter type accepts it, on the thread its mode names.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : methodsFor(subscriber.getClass(), event)) {
                ThreadMode mode = method.getAnnotation(Subscriber.class).mode();
                Runnable call = () -> invoke(method, subscriber, event);
                if (mode == ThreadMode.POST || (mode == ThreadMode.MAIN && Looper.myLooper() == Looper.getMainLooper())) {
                    call.run();
                } else if (mode == ThreadMode.MAIN) {
                    new Handler(Looper.getMainLooper()).post(call);
                } else {
                    new Thread(call).start();
                }
            }
        }
    }

    private static List<Method> methodsFor(Class<?> type, Object event) {
        List<Method> found = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // Only untagged methods match, and this stub has no post with a tag as
                // AndroidEventBus does, so a method whose Subscriber tag is set is never called.
                if (method.isAnnotationPresent(Subscriber.class) && method.getAnnotation(Subscriber.class).tag().isEmpty()
                        && params.length == 1 && params[0].isInstance(event)) {
                    found.add(method);
                }
            }
        }
        return found;
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
