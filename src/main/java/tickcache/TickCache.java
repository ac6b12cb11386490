package tickcache;

import app.coords.TickCoordinates;

/**
 * The pixel tick positions an axis keeps from its last measure pass.
 */
public final class TickCache extends TickCoordinates {
}
