package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Posts events to every subscription keyed on the event's class or any of its superclasses. Each
 * thread queues its own pending posts and delivers them itself.
 */
public final class EventBus{
    public final ConcurrentMap<Class<?>, Set<Subscription>> subscribers =
            new ConcurrentHashMap<Class<?>, Set<Subscription>>();

    public final ThreadLocal<ConcurrentLinkedQueue<PendingPost>> queues =
            new PendingQueueHolder(this);

    public final ThreadLocal<Boolean> dispatching = new BooleanThreadLocal(this);
    public final Map<Class<?>, Set<Class<?>>> subscriberTypeCache = Collections.synchronizedMap(new
            HashMap<Class<?>, Set<Class<?>>>());
    public static volatile EventBus instance;

    public void post(Object event){
        // Null events are dropped without reporting.
        if (event == null) return;
        try{
            // Only the superclass chain is walked. A subscription keyed on an interface type is
            // never matched here.
            Set<Class<?>> superTypes = getSuperTypes(event.getClass());
            boolean subscriberFound = false;
            for(Class<?> clazz : superTypes){
                Set<Subscription> subscriptions;
                try{
                    subscriptions = subscribers.get(clazz);
                } catch (Throwable ex){
                    CrashReporter.report(ex);
                    subscriptions = null;
                }

                if (subscriptions != null && !subscriptions.isEmpty()) {
                    subscriberFound = true;
                    for (Subscription subscription : subscriptions) {
                        try {
                            queues.get().offer(new PendingPost(event, subscription));
                        } catch (Throwable ex) {
                            CrashReporter.report(ex);
                        }
                    }
                }
            }

            // An event nobody handles is reposted wrapped in NoSubscriberEvent. The instanceof
            // check stops the wrapper from reposting itself forever.
            if (!subscriberFound && !(event instanceof NoSubscriberEvent)) {
                post(new NoSubscriberEvent(this, event));
            }
            // Dispatch runs after queueing, so a post made from inside a handler only enqueues,
            // and the outer loop on this thread delivers it.
            dispatchQueued();
        }
        catch (Throwable ex){
            CrashReporter.report(ex);
        }
    }

    public void register(Object subscriber){
        if (subscriber == null) return;
        try{
            Map<Class<?>, Set<Subscription>> foundSubscriptions = SubscriberFinder.findSubscriberMethods(subscriber);
            for(Class<?> eventType : foundSubscriptions.keySet()){
                Set<Subscription> eventSubscriptions = subscribers.get(eventType);
                if (eventSubscriptions == null) {
                    eventSubscriptions = new CopyOnWriteArraySet<Subscription>();
                    // When two threads register the same event type at once, putIfAbsent keeps a
                    // single set and the loser adopts the winner's.
                    Set<Subscription> existing = subscribers.putIfAbsent(eventType, eventSubscriptions);
                    if (existing != null) eventSubscriptions = existing;
                }
                if (!eventSubscriptions.addAll(foundSubscriptions.get(eventType))) break;
            }
        }catch (Throwable t){
            CrashReporter.report(t);
        }
    }

    public void dispatchQueued(){
        // A nested call on the same thread returns at once, because the loop already running
        // drains whatever was queued.
        if (dispatching.get()){
            return;
        }
        try{
            dispatching.set(true);
            for(;;){
                PendingPost pendingPost = queues.get().poll();
                if (pendingPost == null){
                    break;
                }
                Subscription subscription = pendingPost.subscriber;
                // A subscription deactivated after its post was queued is skipped.
                if (subscription.active){
                    Object event = pendingPost.payload;
                    try{
                        subscription.invoke(event);
                    }catch (Throwable t){
                        CrashReporter.report(t);
                    }
                }
            }
        }finally{
            // Reset in finally so an unexpected exception cannot leave this thread permanently
            // marked as dispatching.
            dispatching.set(false);
        }
    }

    /**
     * Double-checked lazy singleton. The volatile field makes the unlocked read see a fully built
     * bus.
     */
    public static EventBus getDefault(){
        if (instance == null){
            synchronized (EventBus.class){
                if (instance == null){
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static class PendingPost {
        public final Object payload;
        public final Subscription subscriber;

        public PendingPost(Object payload, Subscription subscriber) {
            this.payload = payload;
            this.subscriber = subscriber;
        }
    }

    /**
     * Returns the type plus all superclasses up to Object, e.g. Integer gives {Integer, Number,
     * Object}. Results are cached per class, and a failed walk caches and returns null.
     */
    public Set<Class<?>> getSuperTypes(Class<?> type){
        try{
            Set<Class<?>> superTypes = subscriberTypeCache.get(type);
            if (superTypes == null){
                try{
                    List<Class<?>> q = new LinkedList<Class<?>>();
                    superTypes = new HashSet<Class<?>>();
                    q.add(type);
                    while (!q.isEmpty()){
                        Class<?> h = q.remove(0);
                        superTypes.add(h);
                        Class<?> superCls = h.getSuperclass();
                        if (superCls != null){
                            q.add(superCls);
                        }
                    }
                }catch (Throwable t){
                    CrashReporter.report(t);
                    superTypes = null;
                }
                subscriberTypeCache.put(type, superTypes);
            }
            return superTypes;
        }catch (Throwable t){
            CrashReporter.report(t);
            return null;
        }
    }
}
