/*
 * Dialog button handler that ignores the click; one stateless instance is shared through INSTANCE.
 */
package app.game;

import android.content.DialogInterface;

public final class TwoPlayerNoOpListener implements DialogInterface.OnClickListener {
    public static final TwoPlayerNoOpListener INSTANCE = new TwoPlayerNoOpListener();
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}
