/*
 * Runnable that clears the back-pressed flag on the game instance passed in when it was built.
 */
package app.game;

import com.ixnevel.oxo.OnePlayerGame;

public final class OnePlayerFlagResetTask implements Runnable {
    public final OnePlayerGame game;
    public OnePlayerFlagResetTask(OnePlayerGame game) {
        this.game = game;
    }
    @Override public final void run() {
        game.backPressedOnce = false;
    }
}
