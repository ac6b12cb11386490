package app.events;

/**
 * System mode change posted on the EventBus: 1 menu, 2 malfunction light, 3 system icons,
 * 4 SPIFFS formatted, 5 CAN light; type 6 carries the device's power mode (71/72/73+).
 */
public final class ModeEvent {
    public final int mode;
    public final int type;

    public ModeEvent(int mode) {
        this.mode = mode;
        this.type = 0;
    }

    /** The device's power mode for the flash screen, which acts only on type 6. */
    public ModeEvent(int mode, int unused) {
        this.mode = mode;
        this.type = 6;
    }
}
