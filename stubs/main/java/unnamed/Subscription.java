// Stand-in for the TalkingData SDK's event-bus subscription (a subscriber method); not the real SDK.
package unnamed;

import java.lang.reflect.Method;

public final class Subscription {
    public final Object subscriber;
    public final Method method;
    public volatile boolean active = true;

    public Subscription(Object subscriber, Method method) {
        this.subscriber = subscriber;
        this.method = method;
    }

    public void invoke(Object event) throws Exception {
        method.invoke(subscriber, event);
    }
}
