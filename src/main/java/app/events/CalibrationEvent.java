package app.events;

/** Reply to a parameter write (device frame 0x23): type 1 accepted, 2 refused; code = parameter. */
public final class CalibrationEvent {
    public final int type;
    public final int code;

    public CalibrationEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
