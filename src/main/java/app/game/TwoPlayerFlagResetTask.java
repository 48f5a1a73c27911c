package app.game;

import com.ixnevel.oxo.TwoPlayerGame;

public final class TwoPlayerFlagResetTask implements Runnable {
    public final TwoPlayerGame game;
    public TwoPlayerFlagResetTask(TwoPlayerGame game) {
        this.game = game;
    }
    /**
     * Clears exitArmed for the game passed in when built.
     */
    @Override public final void run() {
        game.exitArmed = false;
    }
}
