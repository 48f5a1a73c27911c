/*
 * Dialog button handler that closes the dialog it belongs to; one stateless instance is shared
 * through INSTANCE.
 */
package app.game;

import android.content.DialogInterface;

public final class OnePlayerDismissListener implements DialogInterface.OnClickListener {
    public static final OnePlayerDismissListener INSTANCE = new OnePlayerDismissListener();
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
