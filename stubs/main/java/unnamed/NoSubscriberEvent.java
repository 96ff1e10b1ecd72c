// Stand-in for the TalkingData SDK's event-bus "no subscriber" wrapper; not the real SDK.
package unnamed;

public final class NoSubscriberEvent {
    public NoSubscriberEvent(EventBus eventBus, Object originalEvent) {
    }
}
