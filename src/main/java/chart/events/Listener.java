package chart.events;

/**
 * Receives the events posted to an EventBus for the type it subscribed to.
 */
public interface Listener {
    void onEvent(Object data);
}
