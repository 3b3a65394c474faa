/*
 * Keeps a process-wide registry of event names mapped to subscriber objects and the methods to
 * call on them, and fires those methods by reflection. Subscribers register through annotations or
 * by method name, and every registration path ends in the synchronized four-argument on. A fired
 * event looks up its subscribers, and each method call is handed to a thread pool. Events marked
 * through setEvent are sticky: their stored arguments are replayed to any object that registers
 * for that name afterwards. A namespace is joined to a name with a colon to form a single key.
 */
package com.belmeto.sdk.experimental;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Events {


    /**
     * Holds a name, an Event and a varargs payload; getData returns the stored array itself, not a
     * copy.
     */
    public static class EventAction<T> {
        private String name;
        private Event event;
        private T[] data;

        public EventAction(String name, Event event, T... data) {
            this.name = name;
            this.event = event;
            this.data = data;
        }

        public T[] getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public Event getEvent() {
            return event;
        }
    }

    /**
     * Captures an event name and its arguments so firing can be deferred; invoke() then routes
     * them through the singleton exactly as Events.invoke(name, params) would.
     */
    public static class Event {
        private String event;
        private Object[] params;

        public Event(String event, Object... params) {
            this.event = event;
            this.params = params;
        }

        public void invoke() {
            Events.getInstance().invoke(event, params);
        }
    }

    /**
     * Created lazily by the first getInstance call and shared from then on.
     */
    private static Events events = null;

    public static Events getInstance() {
        if (events == null)
            events = new Events();
        return events;
    }

    /**
     * Maps an event name to its subscribers, each mapped to the methods it registered for that
     * name. Both levels have weak keys, so a subscriber referenced nowhere else can drop out once
     * it is collected.
     */
    private WeakHashMap<String, WeakHashMap<Object, Method[]>> eventsTable;
    /**
     * Sticky events set by setEvent: the name maps to the arguments that any later subscriber of
     * that name receives right after it registers.
     */
    private ConcurrentHashMap<String, Object[]> enabledEvents;
    /**
     * Runs every handler call off the caller's thread; a cached pool reuses idle threads and
     * creates new ones when none are free.
     */
    private Executor executor;

    private Events() {
        this.eventsTable = new WeakHashMap<>();
        this.enabledEvents = new ConcurrentHashMap<>();
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Registers each public method, inherited ones included, that carries Subscribe, under every
     * name in its value. A second annotated method with the same name on the same object replaces
     * the first, because on keeps one array per object and name. With override set, registering
     * clears all other subscribers of that name.
     */
    public void subscribe(Object object) {
        Method[] methods = object.getClass().getMethods();

        for (Method m : methods) {
            if (m.getAnnotation(Subscribe.class) != null) {
                Subscribe subscribe = m.getAnnotation(Subscribe.class);
                for (String s : subscribe.value()) {
                    on(s, object, new Method[]{m}, subscribe.override());
                }
            }
        }

    }

    /**
     * Subscribe method from namespace functions
     * usage: subscribeNamespace("SMS", this);
     *
     * @param namespace Namespace
     * @param object Object reference
     */
    public void subscribeNamespace(String namespace, Object object) {
        Method[] methods = object.getClass().getMethods();

        for (Method m : methods) {
            if (m.getAnnotation(SubscribeOnNamespace.class) != null) {
                SubscribeOnNamespace subscribe = m.getAnnotation(SubscribeOnNamespace.class);
                for (String s : subscribe.value()) {
                    // The key becomes "namespace:name": subscribeNamespace("SMS", obj) with the
                    // value "sent" registers "SMS:sent", which both invokeNamespace("SMS", "sent")
                    // and invoke("SMS:sent") reach.
                    on(namespace + ":" + s, object, new Method[]{m}, subscribe.override());
                }
            }
        }

    }

    public void on(String event, Object object, String method) {
        on(event, object, method, false);
    }

    /**
     * Takes every public overload with the given name, so all of them are called with the same
     * arguments; overloads whose parameters do not fit fail inside Method.invoke. With no match,
     * an empty array is registered and the object still counts as a subscriber.
     */
    public void on(String event, Object object, String method, boolean removeOldEvents) {

        List<Method> methodsList = new ArrayList<>();
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                methodsList.add(m);
            }
        }
        Method[] methods = methodsList.toArray(new Method[methodsList.size()]);
        on(event, object, methods, removeOldEvents);
    }

    /**
     * Works like the overload above but filters the supplied methods rather than the object's own.
     */
    public void on(String event, Object object, Method[] methods, String method, boolean removeOldEvents) {

        List<Method> methodsList = new ArrayList<>();
        for (Method m : methods) {
            if (m.getName().equals(method)) {
                methodsList.add(m);
            }
        }
        methods = methodsList.toArray(new Method[methodsList.size()]);
        on(event, object, methods, removeOldEvents);
    }


    public synchronized void on(String event, Object object, Method[] methods, boolean removeOldEvents) {


            // Replacing the inner map when removeOldEvents is set drops every earlier subscriber
            // of the event, not only this object's entry.
            if (!this.eventsTable.containsKey(event) || removeOldEvents) {
                this.eventsTable.put(event, new WeakHashMap<Object, Method[]>());
            }

            this.eventsTable.get(event).put(object, methods);

            // A sticky event fires at once, for the newcomer only, with the stored arguments.
            if (enabledEvents.containsKey(event)) {
                invoke(object, event, enabledEvents.get(event));
            }

    }

    /**
     * Removes the object from every event; the event names stay in the table, possibly with an
     * empty inner map.
     */
    public synchronized void unSubscribe(Object object) {

        for (Object key : eventsTable.keySet()) {
            if (eventsTable.get(key) != null) {
                eventsTable.get(key).remove(object);
            }
        }
    }

    /**
     * Unknown events do nothing. The key set is copied under the lock before the loop walks it.
     */
    public synchronized void invoke(String event, Object... parameters) {
        // Handlers run later on the executor, so the lock is held only while calls are queued, not
        // while they run.
        if (this.eventsTable.containsKey(event)) {
            Set objects = this.eventsTable.get(event).keySet();
            for (Object object : new ArrayList<Object>(objects)) {
                invoke(object, event, parameters);
            }
        }
    }

    private synchronized void invoke(Object object, String event, Object... parameters) {
        // Null entries in a method array are skipped.
        for (Method m : this.eventsTable.get(event).get(object)) {
            if (m != null) {
                invoke(object, m, parameters);
            }
        }
    }


    /**
     * Invoke named function with namespace
     *
     * @param namespace Namespace
     * @param event Event name
     * @param parameters Parameters
     */
    public void invokeNamespace(String namespace, String event, Object... parameters) {
        invoke(namespace + ":" + event, parameters);
    }


    private Class[] getParameterTypes(Object... parameters) {
        if (parameters == null) return null;
        Class[] classes = new Class[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            classes[i] = parameters[i].getClass();
        }
        return classes;
    }

    /**
     * This runs on a pool thread. If the subscriber has a public runOnUiThread(Runnable), the call
     * goes through it and runs wherever that method schedules it; otherwise the
     * NoSuchMethodException branch calls the handler directly on the pool thread. Exceptions
     * thrown by the handler, or caused by arguments that do not match its parameters, are caught
     * here and not reported.
     */
    private void invoke(final Object ofObject, final Method ofMethod, final Object... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ofObject.getClass().getMethod("runOnUiThread", new Class[]{Runnable.class}).invoke(ofObject, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ofMethod.invoke(ofObject, params);
                            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
                            }
                        }
                    });
                } catch (NoSuchMethodException e) {
                    try {
                        ofMethod.invoke(ofObject, params);
                    } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException ex) {
                    }
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only records or clears the sticky data; current subscribers are not called, only those that
     * register afterwards. ConcurrentHashMap rejects null values, so a null data array with state
     * true throws NullPointerException.
     */
    public void setEvent(String name, boolean state, Object... data) {

        if (state)
            enabledEvents.put(name, data);
        else
            enabledEvents.remove(name);


    }

    /**
     * Set event with namespace
     * @param namespace Namespace
     * @param name Event name
     * @param state State
     * @param data Data
     */
    public void setEvent(String namespace, String name, boolean state, Object... data) {

        setEvent(namespace + ":" + name, state, data);

    }
}
