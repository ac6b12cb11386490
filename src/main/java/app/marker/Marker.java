package app.marker;

/**
 * A type with no members that others extend only to be told apart.
 */
public interface Marker {
}
