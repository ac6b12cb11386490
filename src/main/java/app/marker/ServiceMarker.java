/*
 * Extends Marker without adding members, so it serves purely as a type tag.
 */
package app.marker;

public interface ServiceMarker extends Marker {

}
