/*
 * Dialog button handler that ignores the click; one stateless instance is shared through INSTANCE.
 */
package app.game;

import android.content.DialogInterface;

public final class OnePlayerNoOpListener implements DialogInterface.OnClickListener {
    public static final OnePlayerNoOpListener INSTANCE = new OnePlayerNoOpListener();
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}
