package app.cache;

import events.Event;
import events.EventHandler;

public final class NoOpCallback implements EventHandler {
  /**
   * Shared single instance. The class holds no state.
   */
  public static final NoOpCallback INSTANCE = new NoOpCallback();

  @Override
  public final void handle(final Event payload) {
    // Always fails with a NullPointerException
    throw null;
  }
}
