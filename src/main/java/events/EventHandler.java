package events;

/**
 * Receives the events of the types it subscribed to.
 */
public interface EventHandler {
    void handle(Event event);
}
