/*
 * Supplies one shared EventHandler through INSTANCE; any call to handle ends in an exception, so
 * no event is processed.
 */
package app.cache;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class NoOpCallback implements EventHandler {
  public static final NoOpCallback INSTANCE = new NoOpCallback();

  @Override
  public final void handle(final Event payload) {
    // Always fails with a NullPointerException
    throw null;
  }
}
