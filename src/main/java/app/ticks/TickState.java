package app.ticks;

/**
 * Tick state shared by the axis parts: whether the band before the first major tick is filled.
 */
public class TickState {
    public boolean startsWithBand;
}
