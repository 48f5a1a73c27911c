/*
 * Dialog button handler that zeroes the two-player tallies, refreshes the score labels and clears
 * the board of the game it holds.
 */
package app.game;

import android.content.DialogInterface;

import com.ixnevel.oxo.TwoPlayerGame;

public final class TwoPlayerResetListener implements DialogInterface.OnClickListener {
    public final TwoPlayerGame game;
    public TwoPlayerResetListener(TwoPlayerGame game) {
        this.game = game;
    }
    @Override public final void onClick(DialogInterface dialog, int which) {
        // The counters are static, so this resets them for every TwoPlayerGame; the chained
        // assignment sets all four to 0.
        TwoPlayerGame.gamesPlayed = TwoPlayerGame.player1Wins = TwoPlayerGame.player2Wins = TwoPlayerGame.drawnGames = 0;
        game.updateScoreLabels();
        game.resetBoard();
    }
}
