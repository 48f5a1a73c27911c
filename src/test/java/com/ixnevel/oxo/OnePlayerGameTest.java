/*
 * Plays OnePlayerGame through its buttons to check the phone's move rules on Easy and Hard, win,
 * draw and turn handling, the score texts, reset, leaving by back press, rotation, ads and the
 * rate prompt. Scores and the games-played count are static fields shared by every instance, so
 * they are zeroed before each test. Helpers start the activity, press Go with the player opening,
 * tap squares numbered 1 to 9, and lay out or read the board as a nine-character string in which
 * '.' marks an empty square.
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
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerGameTest {
    /**
     * Kept so tests can pause, resume or recreate the same activity.
     */
    ActivityController<OnePlayerGame> controller;
    OnePlayerGame game;

    @Before
    public void resetScores() {
        // These static counters outlive the activity, so without this reset values from an earlier
        // test would show up in the score texts and the game count.
        OnePlayerGame.gamesPlayed = OnePlayerGame.playerWins = OnePlayerGame.computerWins = OnePlayerGame.drawCount = 0;
    }

    void start() {
        controller = Robolectric.buildActivity(OnePlayerGame.class).setup();
        game = controller.get();
        idle();
    }

    /** Starts a game in which the player opens, at the given level. */
    void startPlayerFirst(boolean easy) {
        start();
        // With gamesPlayed above zero, Go uses the computerGoesFirst field, which is false on a
        // new activity, so the player opens; with zero the opener is random, as the first test
        // shows.
        OnePlayerGame.gamesPlayed = 1;
        if (!easy) {
            // The level starts on Easy from the stored default, so one click switches it to Hard.
            click(game, R.id.btnDifficulty);
        }
        click(game, R.id.btnGo);
    }

    void tap(int square) {
        // Squares are numbered 1 to 9 row by row, so square 5 is buttonIds[4], the centre.
        click(game, game.buttonIds[square - 1]);
    }

    /** Lays out a board as if played, with the player to move at the given ply. */
    void setBoard(String cells, int goNumber) {
        // Writes the model and the buttons directly instead of playing moves. Filled squares are
        // disabled like played ones, and goNumber is the ply about to be played: "X..O.O..." with
        // 4 means three marks are down and the player makes the fourth move.
        for (int i = 0; i < 9; i++) {
            String symbol = cells.charAt(i) == '.' ? "" : String.valueOf(cells.charAt(i));
            game.board[i] = symbol;
            Button button = game.findViewById(game.buttonIds[i]);
            button.setText(symbol);
            button.setEnabled(symbol.isEmpty());
        }
        game.goNumber = goNumber;
    }

    String board() {
        StringBuilder cells = new StringBuilder();
        // Reads the model array, not the buttons, so it shows what the game holds as its board.
        for (String cell : game.board) {
            cells.append(cell.isEmpty() ? "." : cell);
        }
        return cells.toString();
    }

    @Test
    public void goStartsAGameWithARandomOpenerAndATapBeforeGoIsRefused() {
        start();
        // Before Go no game is on, so the tap is refused and the centre square stays empty.
        tap(5);
        assertEquals("Press Go to begin.", snackbar(game));
        assertEquals("", game.board[4]);

        click(game, R.id.btnGo);
        assertTrue(game.gameOn);
        String cells = board();
        // The first game's opener is random: if the phone opens, one mark is down and the player
        // is at ply 2; otherwise the board is empty at ply 1.
        if (game.computerGoesFirst) {
            assertEquals(2, game.goNumber);
            assertEquals(1, cells.replace(".", "").length());
        } else {
            assertEquals(1, game.goNumber);
            assertEquals(".........", cells);
        }
        assertEquals("Your go.", snackbar(game));
        // Go during a running game is refused with its own message.
        click(game, R.id.btnGo);
        assertEquals(game.getString(R.string.you_cant_press_go), snackbar(game));
    }

    @Test
    public void hardPhoneTakesTheCentreThenBlocksThenWinsBeforeBlocking() {
        startPlayerFirst(false);
        // Hard trace: the player takes 1 and the phone the centre, 5; the player takes 2 and the
        // phone blocks at 3; the player's 7 threatens 1-4-7 and the phone blocks at 4.
        tap(1);
        assertEquals("X...O....", board());
        tap(2);
        assertEquals("XXO.O....", board());
        tap(7);
        assertEquals("XXOOO.X..", board());
        // The player threatens 7-8-9, but the phone completes 4-5-6 first.
        tap(9);
        assertEquals("XXOOOOX.X", board());
        assertEquals(game.getString(R.string.you_lose), snackbar(game));
        assertFalse(game.gameOn);
        assertEquals(1, OnePlayerGame.computerWins);
        assertEquals("Player 2 (O) won: 1", text(game, R.id.txtMeWon));
        // A finished game disables every square, and only squares of the winning line get an
        // animation: here 5 from 4-5-6, but not the player's 1.
        for (int i = 0; i < 9; i++) {
            assertFalse(game.findViewById(game.buttonIds[i]).isEnabled());
        }
        assertNotNull(game.findViewById(R.id.btnPlay5).getAnimation());
        assertNull(game.findViewById(R.id.btnPlay1).getAnimation());
    }

    @Test
    public void aPhoneThatCanWinMakesOnlyThatMove() {
        startPlayerFirst(true);
        // The player on 1 and 2 threatens 3, while the phone on 4 and 6 can win at 5; the expected
        // board shows it plays 5 and leaves 3 open.
        setBoard("X..O.O...", 4);
        tap(2);
        assertEquals("XX.OOO...", board());
        assertEquals(game.getString(R.string.you_lose), snackbar(game));
    }

    @Test
    public void hardPhoneExtendsItsLineWhenNothingIsToWinOrBlock() {
        startPlayerFirst(false);
        // The player's 1 and 9 make no threat and the phone has no win, so its reply must sit
        // beside its centre, on 4 or 6.
        tap(1);
        tap(9);
        String cells = board();
        assertTrue(cells, cells.equals("X..OO...X") || cells.equals("X...OO..X"));
    }

    @Test
    public void hardPhoneOpensOnTheCentreAndAnswersACornerWithTheOppositeCorner() {
        start();
        click(game, R.id.btnDifficulty);
        OnePlayerGame.gamesPlayed = 1;
        game.computerGoesFirst = true;
        // gamesPlayed 1 with computerGoesFirst true makes the phone open; on Hard it takes the
        // centre and answers the player's corner 3 with the opposite corner, 7.
        click(game, R.id.btnGo);
        assertEquals("....O....", board());
        tap(3);
        assertEquals("..X.O.O..", board());
    }

    @Test
    public void easyPhoneOpensOnASideAndBlocksTheLineOppositeIt() {
        start();
        OnePlayerGame.gamesPlayed = 1;
        game.computerGoesFirst = true;
        click(game, R.id.btnGo);
        // The easy opener lands on a side square, and the line opposite it is the far row or
        // column, so side 4, for example, pairs with 3-6-9.
        int side = game.lastComputerMove;
        assertTrue(Arrays.asList(2, 4, 6, 8).contains(side));
        int[] line = side == 2 ? new int[] {7, 8, 9} : side == 4 ? new int[] {3, 6, 9}
                : side == 6 ? new int[] {1, 4, 7} : new int[] {1, 2, 3};
        // The player takes the first square of that line, and the phone's reply must be one of the
        // other two.
        tap(line[0]);
        assertTrue(Arrays.asList(line[1], line[2]).contains(game.lastComputerMove));
    }

    @Test
    public void easyPhoneAnswersTheFirstTapOnASideSquare() {
        startPlayerFirst(true);
        // On Easy a centre tap is answered on a side square, which must now hold the phone's O.
        tap(5);
        assertTrue(Arrays.asList(2, 4, 6, 8).contains(game.lastComputerMove));
        assertEquals("O", game.board[game.lastComputerMove - 1]);
    }

    @Test
    public void easyPhoneNeverTakesThePlayersOpeningSideSquare() {
        startPlayerFirst(true);
        // Half the pairs the reply picks from hold square 2, so forty tries all but surely meet one.
        for (int i = 0; i < 40; i++) {
            // Each round clears to an empty board at ply 1 so that every tap is again an opening
            // move; the check then counts exactly one O beside the X on square 2.
            setBoard(".........", 1);
            tap(2);
            assertEquals("X", game.board[1]);
            assertEquals(1, board().replace(".", "").replace("X", "").length());
        }
    }

    @Test
    public void whenNoRuleFindsAMoveThePhoneTakesTheLowestFreeSquare() {
        startPlayerFirst(true);
        // The phone holds 2 and the player holds 3 and 8; the expected reply on the lowest free
        // square, 1, shows that no other rule applied.
        setBoard(".OX......", 3);
        tap(8);
        assertEquals("OOX....X.", board());
    }

    @Test
    public void aWinIsFoundAndTheLoserOpensTheNextGame() {
        startPlayerFirst(true);
        setBoard("XX.OO....", 5);
        // The player completes 1-2-3 and wins, and the next Go lets the loser, the phone, open
        // with one mark.
        tap(3);
        assertEquals(game.getString(R.string.you_win), snackbar(game));
        assertEquals(1, OnePlayerGame.playerWins);
        assertEquals("Player 1 (X) won: 1", text(game, R.id.txtYouWon));
        assertNotNull(game.findViewById(R.id.btnPlay3).getAnimation());
        click(game, R.id.btnGo);
        assertTrue(game.computerGoesFirst);
        assertEquals(1, board().replace(".", "").length());
    }

    @Test
    public void aFullBoardIsADraw() {
        startPlayerFirst(true);
        // Only square 9 is free, and with X there no line is complete, so the game ends drawn.
        setBoard("XOXXOOOX.", 9);
        tap(9);
        assertEquals(game.getString(R.string.its_a_draw_you), snackbar(game));
        assertEquals(1, OnePlayerGame.drawCount);
        assertEquals("Drawn: 1", text(game, R.id.txtDrawn));
        assertFalse(game.gameOn);
        // After a pause and resume the assertions expect a game count of 2, one stored use, and
        // the phone opening the next game.
        controller.pause().resume();
        assertEquals(2, OnePlayerGame.gamesPlayed);
        assertEquals(1, Ui.prefs().getInt("NumUses", -1));
        assertTrue(game.computerGoesFirst);
    }

    @Test
    public void difficultyTogglesBetweenGamesAndIsRefusedOnceThePhoneHasMoved() {
        start();
        assertEquals("Easy", text(game, R.id.btnDifficulty));
        click(game, R.id.btnDifficulty);
        assertEquals("Hard", text(game, R.id.btnDifficulty));
        assertFalse(OnePlayerGame.easyMode);
        OnePlayerGame.gamesPlayed = 1;
        click(game, R.id.btnGo);
        // The player's tap brings the phone's reply, after which a level change is refused and
        // Hard stays.
        tap(1);
        click(game, R.id.btnDifficulty);
        assertEquals(game.getString(R.string.you_cant_change_difficulty), snackbar(game));
        assertEquals("Hard", text(game, R.id.btnDifficulty));
    }

    @Test
    public void resetAsksThenZeroesTheScoresAndStartsAnew() {
        startPlayerFirst(true);
        OnePlayerGame.playerWins = 2;
        tap(5);
        click(game, R.id.btnReset);
        // Declining the dialog keeps the scores and leaves the game mid-play with the phone's
        // reply still on the board.
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, OnePlayerGame.playerWins);
        assertEquals("O", game.board[game.lastComputerMove - 1]);

        click(game, R.id.btnReset);
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, OnePlayerGame.playerWins);
        assertEquals("Player 1 (X) won: 0", text(game, R.id.txtYouWon));
        assertTrue(game.gameOn);
        // After the confirmed reset a new game is on, with one mark if the phone opens and none if
        // the player does, so the sum is 1 either way.
        assertEquals(1, board().replace(".", "").length() + (game.computerGoesFirst ? 0 : 1));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        start();
        // The first press only warns; leaving needs a second press within the window.
        game.onBackPressed();
        idle();
        assertEquals(game.getString(R.string.please_press), snackbar(game));
        assertFalse(game.isFinishing());
        // Advancing three seconds lets the window lapse, so the next press only warns again and
        // the one after it leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void rotationKeepsBoardScoresDifficultyAndTurn() {
        startPlayerFirst(false);
        OnePlayerGame.drawCount = 3;
        tap(1);
        // Switching to landscape and recreating rebuilds the activity; finding LHS confirms the
        // landscape layout was inflated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        game = controller.get();
        idle();
        assertNotNull(game.findViewById(R.id.LHS));
        assertEquals("X", text(game, R.id.btnPlay1));
        assertEquals("O", text(game, R.id.btnPlay5));
        assertFalse(game.findViewById(R.id.btnPlay5).isEnabled());
        assertEquals("Drawn: 3", text(game, R.id.txtDrawn));
        assertEquals("Hard", text(game, R.id.btnDifficulty));
        // Ply 3 follows the player's 1 and the phone's 5, and the next tap at 2 must still be
        // blocked at 3.
        assertEquals(3, game.goNumber);
        assertTrue(game.gameOn);
        tap(2);
        assertEquals("O", game.board[2]);
    }

    @Test
    public void everyFifthGameLoadsAnAdAndPastAHundredGamesTheRatePromptShows() {
        SharedPreferences prefs = Ui.prefs();
        // With 100 stored uses and a game count of 4, this win is the fifth game: it requests one
        // ad and, past a hundred uses, shows the rate prompt and resets the count to 0.
        prefs.edit().putInt("NumUses", 100).apply();
        startPlayerFirst(true);
        OnePlayerGame.gamesPlayed = 4;
        setBoard("XX.OO....", 5);
        tap(3);
        assertEquals(1, game.adView.requestCount);
        assertEquals("Please Rate This App", Ui.dialogTitle());
        assertEquals(0, prefs.getInt("NumUses", -1));
    }

    @Test
    public void afterReviewingNoUsesAreCountedAndNoPromptShows() {
        SharedPreferences prefs = Ui.prefs();
        // Once the review flag is set, a win leaves NumUses unchanged and opens no dialog, and no
        // ad is requested at this game count.
        prefs.edit().putInt("NumUses", 100).putBoolean("UserHasReviewed", true).apply();
        startPlayerFirst(true);
        setBoard("XX.OO....", 5);
        tap(3);
        assertEquals(0, game.adView.requestCount);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(100, prefs.getInt("NumUses", -1));
    }

    @Test
    public void namesAndSymbolsComeFromSettings() {
        // Player 1 plays O from the settings, so the phone takes X; the stored level is Hard, so
        // startPlayerFirst(true) adds no click.
        Ui.prefs().edit()
                .putString("Player1", "Ann").putString("Player1Symbol", "O").putBoolean("SkillLevelEasy", false).apply();
        startPlayerFirst(true);
        assertEquals("Ann (O) won: 0", text(game, R.id.txtYouWon));
        assertEquals("Player 2 (X) won: 0", text(game, R.id.txtMeWon));
        tap(1);
        assertEquals("O", game.board[0]);
    }

    @Test
    public void theMenuOpensHelpAboutPrivacyAndTheRatePrompt() {
        start();
        Ui.menu(game, R.id.action_help);
        // The one-player help file differs from the main screen's, while the other items open the
        // same files.
        assertEquals("OxO_1_help.txt", shadowOf(game).getNextStartedActivity().getStringExtra("mFile"));
        Ui.menu(game, R.id.action_about);
        assertEquals("about.txt", shadowOf(game).getNextStartedActivity().getStringExtra("mFile"));
        Ui.menu(game, R.id.action_privacy_policy);
        assertEquals("privacy_policy.txt", shadowOf(game).getNextStartedActivity().getStringExtra("mFile"));
        Ui.menu(game, R.id.action_rate);
        assertEquals("Please Rate This App", Ui.dialogTitle());
    }
}
