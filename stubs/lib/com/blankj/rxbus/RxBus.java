// Stand-in for Blankj RxBus (com.blankj.rxbus): an event bus keyed by the event's class, with sticky events.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    /** The last sticky event of each class. */
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Subclassed with the event type as T: the type argument of that subclass chooses the events. */
    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    /** Delivers the event on the main thread to every callback whose type it is an instance of. */
    public void post(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.type.isInstance(event)) targets.add(s);
            }
        }
        deliver(event, targets);
    }

    /** Posts the event and keeps it for later subscribeSticky calls (replacing one of its class). */
    public void postSticky(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        add(subscriber, callback);
    }

    /** Like subscribe; the kept sticky events of the callback's type are delivered at once. */
    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        Subscription subscription = add(subscriber, callback);
        List<Object> events = new ArrayList<>();
        synchronized (this) {
            for (Object event : stickyEvents.values()) {
                if (subscription.type.isInstance(event)) events.add(event);
            }
        }
        for (Object event : events) deliver(event, Collections.singletonList(subscription));
    }

    /** Drops every callback that subscriber registered. */
    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) subscriptions.remove(i);
        }
    }

    private synchronized Subscription add(Object subscriber, Callback<?> callback) {
        Subscription subscription = new Subscription(subscriber, callback, eventType(callback));
        subscriptions.add(subscription);
        return subscription;
    }

    private void deliver(final Object event, final List<Subscription> targets) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event, targets));
            return;
        }
        for (Subscription s : targets) {
            boolean registered;
            synchronized (this) {
                registered = subscriptions.contains(s);
            }
            if (registered) s.callback.onEvent(event);
        }
    }

    /** T of the callback's class: a raw class, or the raw class of a parameterized type such as ArrayList<X>. */
    private static Class<?> eventType(Callback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof ParameterizedType) argument = ((ParameterizedType) argument).getRawType();
            if (argument instanceof Class) return (Class<?>) argument;
        }
        return Object.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final Callback<Object> callback;
        final Class<?> type;

        @SuppressWarnings("unchecked")
        Subscription(Object subscriber, Callback<?> callback, Class<?> type) {
            this.subscriber = subscriber;
            this.callback = (Callback<Object>) callback;
            this.type = type;
        }
    }
}
