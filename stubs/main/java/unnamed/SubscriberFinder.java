// Stand-in for the TalkingData SDK's event-bus subscriber finder; not the real SDK.
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SubscriberFinder {
    /** The subscriber's public one-argument methods named onEvent..., keyed by their event type. */
    public static Map<Class<?>, Set<Subscription>> findSubscriberMethods(Object subscriber) {
        Map<Class<?>, Set<Subscription>> found = new HashMap<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                Class<?> type = method.getParameterTypes()[0];
                if (!found.containsKey(type)) found.put(type, new HashSet<Subscription>());
                found.get(type).add(new Subscription(subscriber, method));
            }
        }
        return found;
    }
}
