/*
 * Drives the two-player noughts-and-crosses activity under Robolectric through clicks, menu items
 * and back presses, then checks the board, the snackbar, the score labels and the static counters.
 * Each test builds a fresh activity with start() or startPlayer1First(), feeds squares through
 * tap(), and reads the nine cells back as a string through board(). The score counters are static,
 * so they outlive each activity and are zeroed before every test.
 */
package com.ixnevel.oxo;

import static com.ixnevel.oxo.Ui.click;
import static com.ixnevel.oxo.Ui.idle;
import static com.ixnevel.oxo.Ui.snackbar;
import static com.ixnevel.oxo.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerGameTest {
    ActivityController<TwoPlayerGame> controller;
    TwoPlayerGame game;

    @Before
    public void resetScores() {
        // The counters are static and would carry over from an earlier test without this reset.
        TwoPlayerGame.gamesPlayed = TwoPlayerGame.player1Wins = TwoPlayerGame.player2Wins = TwoPlayerGame.drawnGames = 0;
    }

    void start() {
        // setup() runs the activity through its create, start and resume steps before the test
        // touches it.
        controller = Robolectric.buildActivity(TwoPlayerGame.class).setup();
        game = controller.get();
        idle();
    }

    /** Starts a game that player 1 opens. */
    void startPlayer1First() {
        start();
        // Set after start() and before Go; the tests that use this helper then expect player 1 to
        // move first.
        TwoPlayerGame.gamesPlayed = 1;
        click(game, R.id.btnGo);
    }

    /**
     * Squares are numbered 1 to 9 and map to buttonIds[square - 1], so tap(1) hits the first
     * button and a 0 would throw.
     */
    void tap(int... squares) {
        for (int square : squares) {
            click(game, game.buttonIds[square - 1]);
        }
    }

    /**
     * Empty cells become ".", so X in square 1 and O in square 5 read as "X...O....".
     */
    String board() {
        StringBuilder cells = new StringBuilder();
        for (String cell : game.cellTexts) {
            cells.append(cell.isEmpty() ? "." : cell);
        }
        return cells.toString();
    }

    @Test
    public void goStartsAGameAndThePlayersAlternateTheirSymbols() {
        start();
        tap(5);
        assertEquals("Press Go to begin.", snackbar(game));
        assertEquals(".........", board());

        click(game, R.id.btnGo);
        assertTrue(game.gameInProgress);
        // With gamesPlayed at 0 the opener is not fixed by this test, so the expected symbols are
        // read from player1ToGo.
        String first = game.player1ToGo ? "X" : "O";
        String second = game.player1ToGo ? "O" : "X";
        assertEquals((game.player1ToGo ? "Player 1" : "Player 2") + " to go.", snackbar(game));
        tap(1, 2);
        assertEquals(first + second + ".......", board());
        click(game, R.id.btnGo);
        assertTrue(snackbar(game).startsWith("A game is in progress"));
    }

    @Test
    public void symbolsAndNamesComeFromSettings() {
        Ui.prefs().edit()
                .putString("Player1", "Ann").putString("Player1Symbol", "O").putString("Player2", "Bob").apply();
        startPlayer1First();
        assertEquals("Ann to go.", snackbar(game));
        tap(1, 2);
        assertEquals("OX.......", board());
        assertEquals("Bob (X) won: 0", text(game, R.id.txtMeWon));
    }

    @Test
    public void aWinForEitherPlayerEndsTheGame() {
        startPlayer1First();
        // X takes 1, 2, 3 (the top row) while O takes 4 and 5.
        tap(1, 4, 2, 5, 3);
        assertEquals("Player 1 wins! Bad luck, Player 2. Press Go to play again.", snackbar(game));
        assertEquals(1, TwoPlayerGame.player1Wins);
        assertEquals("Player 1 (X) won: 1", text(game, R.id.txtYouWon));
        assertFalse(game.gameInProgress);
        assertFalse(game.findViewById(R.id.btnPlay9).isEnabled());
        // Square 2 lies in the winning line and is animated; square 4 does not and is not.
        assertNotNull(game.findViewById(R.id.btnPlay2).getAnimation());
        assertNull(game.findViewById(R.id.btnPlay4).getAnimation());

        // Player 2 moved last before the win, so player 2 opens the next game.
        click(game, R.id.btnGo);
        assertEquals(".........", board());
        // Player 2, playing O, opens here and takes 5, 6 and 4, the middle row, while player 1
        // holds 1 and 2.
        tap(5, 1, 6, 2, 4);
        assertEquals("Player 2 wins! Bad luck, Player 1. Press Go to play again.", snackbar(game));
        assertEquals(1, TwoPlayerGame.player2Wins);
    }

    @Test
    public void aFullBoardWithoutALineIsADraw() {
        startPlayer1First();
        // X plays 1, 3, 4, 8 and O plays 2, 5, 6, 7; the final X on 9 fills the board as XOX / XOO
        // / OXX with no line.
        tap(1, 2, 3, 5, 4, 6, 8, 7);
        assertTrue(game.gameInProgress);
        tap(9);
        assertEquals("XOXXOOOXX", board());
        assertEquals(1, TwoPlayerGame.drawnGames);
        assertEquals(0, TwoPlayerGame.player1Wins + TwoPlayerGame.player2Wins);
        assertEquals("Drawn: 1", text(game, R.id.txtDrawn));
        assertTrue(snackbar(game).startsWith("It's a draw"));
        assertFalse(game.gameInProgress);
        // The drawn count must still show after the activity pauses and resumes.
        controller.pause().resume();
        assertEquals("Drawn: 1", text(game, R.id.txtDrawn));
    }

    @Test
    public void undoTakesBackMovesOneByOne() {
        startPlayer1First();
        assertEquals("Undo", text(game, R.id.btnDifficulty));
        tap(1, 5);
        // In this mode btnDifficulty is the Undo button; the first press removes the O on square 5
        // and hands the turn back to player 2.
        click(game, R.id.btnDifficulty);
        assertEquals("X........", board());
        assertTrue(game.findViewById(R.id.btnPlay5).isEnabled());
        assertEquals("Player 2 to go.", snackbar(game));
        click(game, R.id.btnDifficulty);
        assertEquals(".........", board());
        // With the opening X undone as well, the turn is back with player 1.
        assertTrue(game.player1ToGo);
        tap(9);
        assertEquals("........X", board());
    }

    @Test
    public void resetAsksThenZeroesTheScoresAndClearsTheBoard() {
        startPlayer1First();
        TwoPlayerGame.player2Wins = 4;
        tap(1);
        click(game, R.id.btnReset);
        // Declining keeps both the scores and the placed X.
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, TwoPlayerGame.player2Wins);
        assertEquals("X........", board());

        click(game, R.id.btnReset);
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, TwoPlayerGame.player2Wins);
        assertEquals("Player 2 (O) won: 0", text(game, R.id.txtMeWon));
        assertEquals(".........", board());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        start();
        game.onBackPressed();
        idle();
        assertEquals(game.getString(R.string.please_press), snackbar(game));
        // Waiting out the full three seconds makes the next press count as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void rotationKeepsBoardScoresTurnAndHistory() {
        startPlayer1First();
        TwoPlayerGame.drawnGames = 2;
        tap(1, 5);
        // The +land qualifier makes recreate() load the landscape resources, which the RHSTop
        // lookup below checks.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        game = controller.get();
        idle();
        assertNotNull(game.findViewById(R.id.RHSTop));
        assertEquals("O", text(game, R.id.btnPlay5));
        assertFalse(game.findViewById(R.id.btnPlay1).isEnabled());
        assertEquals("Drawn: 2", text(game, R.id.txtDrawn));
        assertEquals("Player 1 to go.", snackbar(game));
        // Undo after recreation still removes the O on 5, showing the move history survived.
        click(game, R.id.btnDifficulty);
        assertEquals("X........", board());
        tap(9);
        assertEquals("X.......O", board());
    }

    @Test
    public void everyFifthGameLoadsAnAdAndPastAHundredGamesTheRatePromptShows() {
        SharedPreferences prefs = Ui.prefs();
        prefs.edit().putInt("NumUses", 100).apply();
        startPlayer1First();
        // Set after Go, so the win below is counted on top of 4 and the assertion expects exactly
        // one ad request.
        TwoPlayerGame.gamesPlayed = 4;
        tap(1, 4, 2, 5, 3);
        assertEquals(1, game.adView.requestCount);
        assertEquals("Please Rate This App", Ui.dialogTitle());
        // Showing the prompt resets the use count to zero.
        assertEquals(0, prefs.getInt("NumUses", -1));
    }

    @Test
    public void afterReviewingNoUsesAreCountedAndNoPromptShows() {
        SharedPreferences prefs = Ui.prefs();
        prefs.edit().putInt("NumUses", 100).putBoolean("UserHasReviewed", true).apply();
        startPlayer1First();
        tap(1, 4, 2, 5, 3);
        // With UserHasReviewed set, no dialog of any kind appears and NumUses stays at 100.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(100, prefs.getInt("NumUses", -1));
    }

    @Test
    public void theMenuOpensHelpAboutPrivacyAndTheRatePrompt() {
        start();
        Ui.menu(game, R.id.action_help);
        // Each menu item starts an activity whose "mFile" extra names a text file;
        // getNextStartedActivity takes the intents in order, so each check reads the one from the
        // click just before it.
        assertEquals("OxO_2_help.txt", shadowOf(game).getNextStartedActivity().getStringExtra("mFile"));
        Ui.menu(game, R.id.action_about);
        assertEquals("about.txt", shadowOf(game).getNextStartedActivity().getStringExtra("mFile"));
        Ui.menu(game, R.id.action_privacy_policy);
        assertEquals("privacy_policy.txt", shadowOf(game).getNextStartedActivity().getStringExtra("mFile"));
        Ui.menu(game, R.id.action_rate);
        assertEquals("Please Rate This App", Ui.dialogTitle());
    }
}
