package app.game;

/**
 * Ignores every event, so one stateless instance is shared.
 */
public final class OnePlayerEventListener implements events.EventListener {
    public static final OnePlayerEventListener INSTANCE = new OnePlayerEventListener();
    @Override public final void onEvent(events.Event event) {
    }
}
