package app.touch;

/**
 * The surface's touch service: modifiers register with it to get the surface's motion events.
 */
public interface TouchService {
    void addListener(TouchDispatcher.Listener listener);

    void removeListener(TouchDispatcher.Listener listener);
}
