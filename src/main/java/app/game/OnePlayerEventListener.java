package app.game;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Ignores the initialisation status, so one stateless instance is shared.
 */
public final class OnePlayerEventListener implements OnInitializationCompleteListener {
    public static final OnePlayerEventListener INSTANCE = new OnePlayerEventListener();
    @Override public final void onInitializationComplete(InitializationStatus status) {
    }
}
