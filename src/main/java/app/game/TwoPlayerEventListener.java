package app.game;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Ignores the initialisation status, so one stateless instance is shared.
 */
public final class TwoPlayerEventListener implements OnInitializationCompleteListener {
    public static final TwoPlayerEventListener INSTANCE = new TwoPlayerEventListener();
    @Override public final void onInitializationComplete(InitializationStatus status) {
    }
}
