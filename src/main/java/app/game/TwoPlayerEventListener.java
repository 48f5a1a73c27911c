package app.game;

/**
 * Ignores every event, so one stateless instance is shared.
 */
public final class TwoPlayerEventListener implements events.EventListener {
    public static final TwoPlayerEventListener INSTANCE = new TwoPlayerEventListener();
    @Override public final void onEvent(events.Event event) {
    }
}
