/*
 * Dialog button handler that closes the dialog it belongs to; one stateless instance is shared
 * through INSTANCE.
 */
package app.game;

import android.content.DialogInterface;

public final class TwoPlayerDismissListener implements DialogInterface.OnClickListener {
    public static final TwoPlayerDismissListener INSTANCE = new TwoPlayerDismissListener();
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
