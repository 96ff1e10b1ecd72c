// Stand-in for the TalkingData SDK's message dispatcher (the real one sends to the SDK's servers); not the real SDK.
package unnamed;

public final class MessageDispatcher {
    public static final MessageDispatcher instance = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return instance;
    }

    /** Hands the message to the SDK's event bus subscribers. */
    public void dispatch(ValueMap params) {
        EventBus.getDefault().post(params);
    }
}
