package app.events;

/**
 * Navigation request posted on the EventBus: 1 connect, 2 system info, 3 malfunction codes,
 * 4 personal settings, 5 data record, 6 flash, 7 manual (web page).
 */
public final class ScreenEvent {
    public final int target;

    public ScreenEvent(int target) {
        this.target = target;
    }
}
