package chart.events;

/**
 * Token of one subscription; hand it back to EventBus.unsubscribe.
 */
public final class Subscription {
    public final Class<?> eventType;
    public final Listener listener;

    public Subscription(Class<?> eventType, Listener listener) {
        this.eventType = eventType;
        this.listener = listener;
    }
}
