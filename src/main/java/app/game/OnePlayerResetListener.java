/*
 * Dialog button handler that zeroes the one-player tallies, refreshes the labels, then starts a
 * new game and marks play as on.
 */
package app.game;

import android.content.DialogInterface;

import com.ixnevel.oxo.OnePlayerGame;

public final class OnePlayerResetListener implements DialogInterface.OnClickListener {
    public final OnePlayerGame game;
    public OnePlayerResetListener(OnePlayerGame game) {
        this.game = game;
    }
    @Override public final void onClick(DialogInterface dialog, int which) {
        // These counters are static, so every OnePlayerGame sees them zeroed; the chained
        // assignment sets all four to 0.
        OnePlayerGame.gamesPlayed = OnePlayerGame.playerWins = OnePlayerGame.computerWins = OnePlayerGame.drawCount = 0;
        game.updateScoreLabels();
        game.startNewGame();
        game.gameOn = true;
    }
}
