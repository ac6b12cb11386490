/*
 * Subscribers register a class and a listener; post hands an event to each subscription whose
 * class the event is an instance of, subclasses included.
 */
package chart.events;

import java.util.ArrayList;

/**
 * The surface's event bus: events posted to it reach the listeners subscribed to their class.
 */
public final class EventBus {
    public final ArrayList<Subscription> subscriptions = new ArrayList<>();

    public Subscription subscribe(Class<?> eventType, Listener listener) {
        Subscription subscription = new Subscription(eventType, listener);
        synchronized (subscriptions) {
            subscriptions.add(subscription);
        }
        return subscription;
    }

    public void unsubscribe(Subscription subscription) {
        synchronized (subscriptions) {
            // Subscription does not override equals, so only the token returned by subscribe
            // removes anything.
            subscriptions.remove(subscription);
        }
    }

    public void post(Object event) {
        ArrayList<Subscription> targets;
        synchronized (subscriptions) {
            // Listeners run on a copy, so they can subscribe or unsubscribe during delivery; such
            // changes count from the next post.
            targets = new ArrayList<>(subscriptions);
        }
        for (int i = 0, n = targets.size(); i < n; i++) {
            Subscription subscription = targets.get(i);
            if (subscription.eventType.isInstance(event)) {
                subscription.listener.onEvent(event);
            }
        }
    }
}
