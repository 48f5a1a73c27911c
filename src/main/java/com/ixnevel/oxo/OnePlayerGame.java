/*
 * Runs a one-player noughts-and-crosses game against the computer on nine buttons numbered 1 to 9,
 * where 5 is the centre, 1, 3, 7 and 9 are the corners and 2, 4, 6 and 8 are the sides. A tap on a
 * square goes to onGameButtonClick, which writes the player's symbol into both the button and the
 * board array. It then asks checkGameOver whether the game has ended, and if not it picks the
 * computer's reply from goNumber: scripted moves for the first computer turns, then win, block,
 * extend a line and lowest free square, in that order. checkGameOver updates the static scores,
 * the labels and who opens the next game, and counts finished games for ad loading and a rating
 * prompt kept in shared preferences. Board, scores and turn count go into the instance-state
 * bundle, and onResume redraws them and cancels the extra count that re-checking an already ended
 * board adds.
 */
package com.ixnevel.oxo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.internal.view.SupportMenu;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import app.binding.OnePlayerBindingBase;
import app.game.OnePlayerDismissListener;
import app.game.OnePlayerFlagResetTask;
import app.game.OnePlayerNoOpListener;
import app.game.OnePlayerResetListener;
import app.game.OnePlayerEventListener;
import app.game.RateAppPrompt;

import java.util.Random;

public class OnePlayerGame extends AppCompatActivity {
    /**
     * Static, so the value outlives one activity instance; onCreate overwrites it from the
     * "SkillLevelEasy" preference, and onRestoreInstanceState overwrites it again from the bundle.
     */
    public static boolean easyMode = true;
    /**
     * The score counters are static as well and are also copied to the bundle; checkGameOver
     * raises them and onResume takes back a raise caused by re-checking an ended game.
     */
    public static int playerWins;
    public static int computerWins;
    public static int drawCount;
    /**
     * Counts only games that ended while gameOn was true; at 0, startNewGame picks the opener at
     * random, and each multiple of 5 loads an ad.
     */
    public static int gamesPlayed;
    /**
     * Set by checkGameOver when a game ends and read by the next startNewGame.
     */
    public boolean computerGoesFirst;
    /**
     * Square number, 1 to 9, of the computer's latest mark; in easy mode the computer's second
     * turn uses it to find the line opposite its opening side square.
     */
    public int lastComputerMove;
    /**
     * Square number of the player's latest mark, read by hard mode's second turn and by
     * blockPlayerLine.
     */
    public int lastPlayerMove;
    /**
     * Number of the turn being played, counting both sides from 1: it is 1 before the player's
     * opening move and 2 after a computer opening, and onGameButtonClick raises it once before and
     * once after each computer reply. It goes above 9 only after all nine squares are filled.
     */
    public int goNumber;
    public boolean backPressedOnce = false;
    /**
     * True from the Go button until checkGameOver ends the game; while false, taps on squares only
     * show a prompt.
     */
    public boolean gameOn = false;
    /**
     * Shared by the strategy methods during one computer turn; each does nothing once it is true,
     * so a turn places a single mark.
     */
    public boolean moveMade;
    /**
     * Outcome of the last ended game, with both flags false after a draw; onResume uses them to
     * decide which counter to take back.
     */
    public boolean playerWonLast = false;
    public boolean computerWonLast = false;
    /**
     * Index is the square number minus 1 and "" marks an empty square; it mirrors the button
     * texts, is saved in the bundle, and onResume redraws the buttons from it.
     */
    public final String[] board = {"", "", "", "", "", "", "", "", ""};
    public RelativeLayout gameLayout;
    public String playerName = "Player 1";
    public String computerName = "Ann Droid";
    public String playerSymbol = "X";
    public String computerSymbol = "O";
    public TextView youWonText;
    public TextView meWonText;
    public TextView drawnText;
    /**
     * Value read from preferences in onCreate and copied into easyMode.
     */
    public boolean skillLevelEasy = true;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public boolean hasReviewed;
    /**
     * Count of finished games since the last rating prompt, stored under "NumUses".
     */
    public int numUses = 0;
    public Button difficultyButton;
    public OnePlayerBindingBase binding;
    public Snackbar snackbar;
    /**
     * Index i holds the button of square i + 1; every square lookup in the class goes through this
     * array.
     */
    public final int[] buttonIds = new int[]{R.id.btnPlay1, R.id.btnPlay2, R.id.btnPlay3, R.id.btnPlay4,
            R.id.btnPlay5, R.id.btnPlay6, R.id.btnPlay7, R.id.btnPlay8, R.id.btnPlay9};
    /**
     * The order matters: onCreate takes the player's, the computer's and the draw label by index
     * 0, 1 and 2.
     */
    public final int[] scoreTextIds = new int[]{R.id.txtYouWon, R.id.txtMeWon, R.id.txtDrawn};
    /**
     * Text size in pixels, worked out by the layout listener in onCreate and applied again by
     * startNewGame to every square.
     */
    public float buttonTextSize;
    /**
     * One animation shared by the three buttons of a winning line; because it repeats forever, it
     * runs until startNewGame clears it.
     */
    public Animation blinkAnimation;

    // Ad stuff
    public AdView adView;

    /**
     * Called just after gamesPlayed is raised, so ads load on the 5th, 10th, 15th counted game;
     * for example gamesPlayed 10 gives 10 % 5 = 0 and an ad request.
     */
    public void showAdIfDue() {
        final int ADFREQ = 5;
        if (gamesPlayed % ADFREQ == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Used to report states the move logic does not expect; the dialog has a single Close button.
     */
    @SuppressWarnings("SameParameterValue")
    public void showMessageDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close", OnePlayerDismissListener.INSTANCE);
        alertDialog.show();
    }

    /**
     * Clears board, buttons, snackbar and blinking, then chooses who opens. The first game of the
     * process picks at random, and later games use computerGoesFirst as left by checkGameOver. The
     * caller sets gameOn only after this returns, so any computer opening move is made first.
     */
    public final void startNewGame() {
        Random random = new Random();

        for (int i = 0; i < board.length; i++) {
            board[i] = "";
            Button btnClear = findViewById(buttonIds[i]);
            btnClear.setText("");
            btnClear.setEnabled(true);
            btnClear.setTextColor(ContextCompat.getColor(this, R.color.colorGameButtonForeground));
            // The pixel unit matches buttonTextSize; if this runs before the first layout pass,
            // that size is still 0.
            btnClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
        // Any exception from dismissing the previous snackbar is printed, and the reset carries
        // on.
        try {
            snackbar.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Squares run 1 to 9 here, so the array index is i - 1; this step stops the endless blink
        // left on a winning line.
        for (int i = 1; i < 10; i++) {
            Button btnClear = findViewById(buttonIds[i - 1]);
            btnClear.clearAnimation();
        }

        // Only the first game of the process shows the zero scores and draws the opener;
        // nextInt(2) yields 0 or 1.
        if (gamesPlayed == 0) {
            updateScoreLabels();
            int firstPlayer = random.nextInt(2);
            switch (firstPlayer) {
                case 0:
                    computerGoesFirst = false;
                    snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_go_first, playerSymbol, computerSymbol), Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    break;
                case 1:
                    computerGoesFirst = true;
                    snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.i_go_first, computerSymbol, playerSymbol), Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    break;
                default:
                    // Something unexpected happened
                    showMessageDialog("Reset Error 2", "Random value = " + firstPlayer);
                    break;
            }
        }

        if (computerGoesFirst) {
            // The computer's mark is turn 1, so the player's next tap is turn 2.
            goNumber = 2;
            if (easyMode) {
                //make a random first move
                //which square?
                int firstMoveIndex = random.nextInt(4); // Random number, 0 to 3
                // For example, index 2 picks square 6, whose button is buttonIds[5].
                int[] firstMoves = new int[]{2, 4, 6, 8}; // Side squares only
                int firstMove = firstMoves[firstMoveIndex];
                //update screen
                Button firstButton = findViewById(buttonIds[firstMove - 1]);
                firstButton.setText(computerSymbol);
                //update array
                String firstButtonTag = firstButton.getTag().toString();
                int firstButtonTagInt = Integer.parseInt(firstButtonTag);
                --firstButtonTagInt;
                board[firstButtonTagInt] = computerSymbol;
                firstButton.setEnabled(false);
                // Recorded so that, in easy mode, the computer's second turn can find the line
                // opposite this side square.
                lastComputerMove = firstMove;

            } else { //hard mode
                // Hard mode always opens in the centre; lastComputerMove is left alone because
                // hard mode's next turn reads only lastPlayerMove.
                Button btnCentre = binding.cellButton5;
                btnCentre.setText(computerSymbol);
                board[Integer.parseInt(btnCentre.getTag().toString()) - 1] = computerSymbol;
                btnCentre.setEnabled(false);
            }
        } else {
            // The player opens, so the first tap is turn 1.
            goNumber = 1;
        }
        Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_to_go), Snackbar.LENGTH_INDEFINITE).show();
    }

    @Override
    public void onBackPressed() {
        // The first press only sets the flag and shows a hint; while the flag stays set, a further
        // press is passed to the dispatcher.
        if (backPressedOnce) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        backPressedOnce = true;
        Snackbar.make(binding.boardLayout, getResources().getString(R.string.please_press), Snackbar.LENGTH_SHORT).show();

        // A task built from this activity runs after 3 × 1000 = 3000 ms on the looper of the
        // calling thread.
        new Handler().postDelayed(new OnePlayerFlagResetTask(this), 3 * 1000);
    }

    /**
     * One click handler for the control buttons, told apart by view id; any other id only shows a
     * snackbar.
     */
    public void onControlButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.btnDifficulty) {
            //has computer made a move yet?
            if (gameOn && goNumber > 1) {
                Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_cant_change_difficulty), Snackbar.LENGTH_INDEFINITE).show();
            } else {
                easyMode = !easyMode;
                updateDifficultyLabel();
            }
        } else if (id == R.id.btnGo) {
            // Go during a running game only shows a message.
            if (!gameOn) {
                startNewGame();
                gameOn = true;
            } else {
                Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_cant_press_go), Snackbar.LENGTH_INDEFINITE).show();
            }
        } else if (id == R.id.btnReset) {
            // Resetting the scores needs confirmation; the Yes handler is given this activity.
            new AlertDialog.Builder(this)
                    .setTitle("Are you sure?")
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage("This will reset the scores to zero.")
                    .setPositiveButton("Yes", new OnePlayerResetListener(this))
                    .setNegativeButton("Cancel", OnePlayerNoOpListener.INSTANCE)
                    .create().show();
        } else {
            Snackbar.make(binding.boardLayout, getResources().getString(R.string.weirdness), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the layout, builds the blink animation, sizes the squares after the first layout
        // pass, and loads names and settings. onRestoreInstanceState and onResume run after this
        // and may replace what is set here.
        super.onCreate(savedInstanceState);
        //Binding
        binding = DataBindingUtil.setContentView(this, R.layout.game_board_one_player);
        // Gives the layout's bindings this activity.
        binding.setGame(this);
        // Initialise the Mobile Ads SDK
        MobileAds.initialize(this, OnePlayerEventListener.INSTANCE);

        adView = binding.adView;

        //Screen size reporting
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The logged dp values are pixels divided by density; for example 1080 px at density 2.75
        // gives about 392.7 dp.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        Log.d("OxoApp", "Screen height " + height + "px");
        Log.d("OxoApp", "Screen width " + width + "px");
        Log.d("OxoApp", "Density " + density);
        Log.d("OxoApp", "Screen height " + height / density + "dp");
        Log.d("OxoApp", "Screen width " + width / density + "dp");

        // The size class is screenLayout masked with SCREENLAYOUT_SIZE_MASK; every branch only
        // writes a log line.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            Log.d("OxoApp", "Large screen");
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            Log.d("OxoApp", "Normal sized screen");
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            Log.d("OxoApp", "Small sized screen");
        } else {
            Log.d("OxoApp", "Screen size is neither large, normal or small");
        }

        // Create an alpha animation to use when highlighting a winning line
        final int ANIM_DURATION = 100;
        // Fades from invisible to fully visible over 100 ms after a 20 ms offset, then back again
        // with no end, so a winning line flashes.
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(ANIM_DURATION);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        gameLayout = binding.boardLayout;
        // Measured sizes exist only after a layout pass, so the squares are sized from a global
        // layout listener.
        ViewTreeObserver vto = gameLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            //Get the height and width of the game layout
                            int gameLayoutWidth = gameLayout.getMeasuredWidth();
                            int gameLayoutHeight = gameLayout.getMeasuredHeight();
                            //Determine what size of buttons to use based on size of game layout
                            final double RATIO_WIDTH = 0.8D;
                            final double RATIO_HEIGHT = 0.6D;
                            final int NUM_BUTTON_ROWS = 3;
                            int buttonSize;
                            // The shorter side decides the size. For example, 1080 × 1500 px gives
                            // 1080 × 0.8 / 3 = 288 px, and 1920 × 1000 px gives 1000 × 0.6 / 3 =
                            // 200 px.
                            if (gameLayoutWidth < gameLayoutHeight) {
                                double wdth = gameLayoutWidth;
                                wdth = wdth * RATIO_WIDTH;
                                wdth = wdth / NUM_BUTTON_ROWS;
                                buttonSize = (int) wdth;
                            } else {
                                double hght = gameLayoutHeight;
                                hght = hght * RATIO_HEIGHT;
                                hght = hght / NUM_BUTTON_ROWS;
                                buttonSize = (int) hght;
                            }

                            // All nine squares get the same size, and the text is 0.6 of it; for
                            // example 288 px squares get 172.8 px text.
                            for (int i = 0; i < 9; i++) {
                                Button gameButton = findViewById(buttonIds[i]);
                                ViewGroup.LayoutParams gameButtonLayoutParams = gameButton.getLayoutParams();
                                //Set new width and height
                                gameButtonLayoutParams.width = buttonSize;
                                gameButtonLayoutParams.height = buttonSize;
                                // Now apply the new layout parameters
                                gameButton.setLayoutParams(gameButtonLayoutParams);
                                // Save buttonTextSize in case we swap symbol and want to update the buttons
                                final float BUTTON_TEXT_SIZE_RATIO = 0.6f;
                                buttonTextSize = buttonSize * BUTTON_TEXT_SIZE_RATIO;
                                gameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                            }

                            // Removing the listener makes the sizing run once, so later layout
                            // passes, including those caused by setLayoutParams above, leave the
                            // sizes alone.
                            gameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }

        // Retrieve preferred names from storage
        final String fileName = "EdLOXOData";
        // A private preferences file holding the player's name and symbol, the level, the use
        // count and the review flag.
        prefs = getSharedPreferences(fileName, MODE_PRIVATE);
        playerName = prefs.getString("Player1", playerName);
        playerSymbol = prefs.getString("Player1Symbol", playerSymbol);
        computerName = prefs.getString("Player2", computerName);
        // Set computerSymbol to be the opposite of playerSymbol
        if (playerSymbol.equals("X")) {
            computerSymbol = "O";
        } else {
            computerSymbol = "X";
        }

        // Retrieve stored settings
        skillLevelEasy = prefs.getBoolean("SkillLevelEasy", skillLevelEasy);
        numUses = prefs.getInt("NumUses", numUses);
        hasReviewed = prefs.getBoolean("UserHasReviewed", hasReviewed);

        // Set initial difficulty based on app state
        easyMode = skillLevelEasy;
        // Set text of difficulty button to match difficulty
        binding.difficultyButton.setText(getString((easyMode) ? R.string.easy : R.string.hard));
        // Name of the computer player
        computerName = getText(R.string.player2).toString();

        // Initialize text for scoreboard
        youWonText = findViewById(scoreTextIds[0]);
        meWonText = findViewById(scoreTextIds[1]);
        drawnText = findViewById(scoreTextIds[2]);

        // Initialize navigation buttons
        difficultyButton = binding.difficultyButton;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic_menu, menu);
        // AppCompat menus take group dividers through SupportMenu; a platform menu offers the
        // method only from API 28 (P), so older devices there get no divider.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                menu.setGroupDividerEnabled(true);
            }
        }
        return true;
    }

    /**
     * Handles a tap on a square. It records the player's mark, stops if that ended the game, and
     * otherwise plays the computer's turn numbered by goNumber. It finishes by checking the game
     * again, except after the opening scripts.
     */
    public void onGameButtonClick(View view) {
        if (gameOn) {
            // This is the tapped button itself, found again by its id.
            Button clickedButton = findViewById(view.getId());
            String clickedButtonTag = clickedButton.getTag().toString();
            int clickedTagNumber = Integer.parseInt(clickedButtonTag);
            int clickedIndex = clickedTagNumber - 1;
            // Dismisses the snackbar held in the field, such as the opener message or the prompt
            // shown by onResume.
            snackbar.dismiss();
            clickedButton.setText(playerSymbol);
            board[clickedIndex] = playerSymbol;
            clickedButton.setEnabled(false);
            // The cast needs the tag to be a String object; above, the tag goes through toString
            // instead.
            lastPlayerMove = Integer.parseInt((String) clickedButton.getTag());
            // The player's move is checked first, so a winning or last move gets no reply.
            if (!checkGameOver()) {
                //What number of go is this for the computer?
                switch (++goNumber) {
                    // Turn 2 is the reply to a player opening, and turn 3 is the second computer
                    // mark after a computer opening.
                    case 2:
                    case 3:
                        // Get centre square
                        Button btnCentre = findViewById(buttonIds[4]);    //Numbering the buttons from 0 to 8
                        Random random = new Random();
                        // On turn 2 the player has exactly one mark on the board.
                        if (goNumber == 2) { // If go number is 2 computer can take centre square or a corner or side square
                            if (easyMode) {
                                int secondMoveIndex = random.nextInt(4);
                                int[] secondMoves = new int[]{2, 4, 6, 8};
                                int secondMove = secondMoves[secondMoveIndex];
                                // Pairs the picked side square with the next entry in the array,
                                // wrapping at the end. For example, index 3 picks 8 and (3 + 1) %
                                // 4 = 0 picks 2. placeComputerMoveOfTwo then takes a free one of
                                // the pair at random.
                                int moveClockwise = (secondMoveIndex + 1) % 4;
                                int secondMoveClockwise = secondMoves[moveClockwise];
                                placeComputerMoveOfTwo(secondMove, secondMoveClockwise);
                            } else { //we're in hard mode
                                int hardSecondMove;
                                // An enabled button means an empty square throughout the move
                                // logic.
                                if (btnCentre.isEnabled()) {
                                    hardSecondMove = 5;
                                } else {
                                    // The player holds the centre, so all four corners are free.
                                    int secondMoveIndex = random.nextInt(4);
                                    int[] secondMoves = new int[]{1, 3, 7, 9};
                                    hardSecondMove = secondMoves[secondMoveIndex];
                                }
                                placeComputerMove(hardSecondMove);
                            }
                        } else if (easyMode) { //computer set player up to be blocked
                            if (lastComputerMove == 2) {
                                blockPlayerLine(7, 8, 9);
                            } else if (lastComputerMove == 4) {
                                blockPlayerLine(3, 6, 9);
                            } else if (lastComputerMove == 6) {
                                blockPlayerLine(1, 4, 7);
                            } else if (lastComputerMove == 8) {
                                blockPlayerLine(1, 2, 3);
                            } else {
                                // Something unexpected happened
                                String problemMessage = "Computer previous go was " + lastComputerMove;
                                showMessageDialog("Problem", problemMessage);
                            }
                        } else { //hard mode set up so that computer can block two-way threat
                            // On turn 3 in hard mode, the computer holds the centre. A player
                            // corner gets the corner across the centre, for example 1 gives 9. A
                            // player side gets one of the two corners in its line, for example 2
                            // gives 1 or 3, and both are free.
                            if (lastPlayerMove == 1) {
                                placeComputerMove(9);
                            } else if (lastPlayerMove == 3) {
                                placeComputerMove(7);
                            } else if (lastPlayerMove == 7) {
                                placeComputerMove(3);
                            } else if (lastPlayerMove == 9) {
                                placeComputerMove(1);
                            } else if (lastPlayerMove == 2) {
                                placeComputerMoveOfTwo(1, 3);
                            } else if (lastPlayerMove == 4) {
                                placeComputerMoveOfTwo(1, 7);
                            } else if (lastPlayerMove == 6) {
                                placeComputerMoveOfTwo(3, 9);
                            } else if (lastPlayerMove == 8) {
                                placeComputerMoveOfTwo(7, 9);
                            }
                        }
                        // Moves on to the player's next turn number.
                        goNumber++;
                        Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_to_go), Snackbar.LENGTH_INDEFINITE).show();
                        // Returning skips the checkGameOver below: the computer has at most two
                        // marks so far and the player's move was already checked, so no line can
                        // be complete.
                        return;
                    case 4:
                    case 5:
                        // Reset for every turn, since each strategy method stops once this is
                        // true.
                        moveMade = false; //assume, for the moment, that we haven't made a move
                        //Try to win
                        winIfPossible();
                        //Try to block a player threat
                        blockPlayerThreats();
                        //Try to extend computer line
                        if (!moveMade) { // didn't find a threat to block for us so add to existing threat
                            extendComputerLines();
                        }
                        // Places a mark only when none of the steps above did.
                        placeLowestFreeMove();
                        if (!moveMade) {
                            showMessageDialog("what's going on?", "How did we get here (GoNumber5)?");
                        }
                        goNumber++;
                        Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_to_go), Snackbar.LENGTH_INDEFINITE).show();
                        break;
                    // The order is the same as on turns 4 and 5. When the computer opened, turn 9
                    // fills the last square, so a game with no line ends as a draw once goNumber
                    // is 10.
                    case 6:
                    case 7:
                        moveMade = false;
                        //Try to win
                        winIfPossible();
                        //Try to block a player threat
                        if (!moveMade) {
                            blockPlayerThreats();
                        }
                        //Try to extend computer line
                        if (!moveMade) {
                            extendComputerLines();
                        }
                        placeLowestFreeMove();
                        if (!moveMade) {
                            showMessageDialog("Error", "How did we get here (GoNumber7)?");
                        }
                        goNumber++;
                        Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_to_go), Snackbar.LENGTH_INDEFINITE).show();
                        break;
                    case 8:
                    case 9:
                        moveMade = false;
                        // Try to win
                        winIfPossible();
                        // Try to block an existing threat to win
                        if (!moveMade) {
                            blockPlayerThreats();
                        }
                        //Try to extend computer line
                        if (!moveMade) {
                            extendComputerLines();
                        }
                        placeLowestFreeMove();
                        if (!moveMade) {
                            showMessageDialog("Error", "How did we get here (GoNumber9)?");
                        }
                        goNumber++;
                        Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_to_go), Snackbar.LENGTH_INDEFINITE).show();
                        break;
                    // Turn 10 follows a player opening whose ninth tap made no line: the computer
                    // has no reply, and checkGameOver below records the draw because goNumber is
                    // above 9.
                    case 10:
                        break;
                    // Any other count returns without a reply or a check.
                    default:
                        return;
                }
                // Checks the computer's new mark and may end the game.
                checkGameOver();
            } //end of if !checkGameOver
        } else {  //game is turned off
            // With no game running, a tap only asks for Go.
            snackbar.dismiss();
            Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_must_press_go), Snackbar.LENGTH_SHORT).show();
        }
    }

    public final void saveNumUses() {
        // Once hasReviewed is true, nothing is counted or saved here. Passing 100, as on the 101st
        // counted game, shows the prompt and restarts the count at 0 before it is stored.
        if (!hasReviewed) {
            int maxUses = 100;
            if (numUses > maxUses) {
                numUses = 0;
                new RateAppPrompt().showRateDialog(this, binding.boardLayout, true);
            }
            prefsEditor = prefs.edit();
            prefsEditor.putInt("NumUses", numUses);
            // apply writes the preference without waiting for the disk.
            prefsEditor.apply();
        }
    }

    /**
     * Run when a game ends, so no square can be tapped until startNewGame enables them again.
     */
    public final void disableAllButtons() {
        for (int i = 0; i < 9; i++) {
            Button btnDisable = findViewById(buttonIds[i]);
            btnDisable.setEnabled(false);
        }
    }

    public final void updateScoreLabels() {
        // Each label is formatted from a resource string with name, symbol and count.
        youWonText.setText(getResources().getString(R.string.youve_won, playerName, playerSymbol, playerWins));
        meWonText.setText(getResources().getString(R.string.ive_won, computerName, computerSymbol, computerWins));
        drawnText.setText(getResources().getString(R.string.weve_drawn, drawCount));
    }

    /**
     * Reads the symbols from the button texts, not from board, which is why onResume redraws the
     * buttons before checking. When all three match, it starts the blink on them and returns true.
     */
    public final boolean highlightLineIfWon(String symbol, int sq1, int sq2, int sq3) {
        Button btn1 = findViewById(buttonIds[sq1 - 1]);
        Button btn2 = findViewById(buttonIds[sq2 - 1]);
        Button btn3 = findViewById(buttonIds[sq3 - 1]);
        if (btn1.getText().equals(symbol) &&
                btn2.getText().equals(symbol) &&
                btn3.getText().equals(symbol)) {
            btn1.startAnimation(blinkAnimation);
            btn2.startAnimation(blinkAnimation);
            btn3.startAnimation(blinkAnimation);
            return true;
        }
        return false;
    }

    /**
     * See if game is over (won or drawn)
     */
    public boolean checkGameOver() {
        // Computer lines are checked before the player's. Because || stops at the first full line,
        // only that line is made to blink. Returns true for any ended game, and false only while
        // no line is complete and goNumber is 9 or less. A game that had already ended, as when
        // onResume checks the board again, is shown again but not counted again: only a game still
        // on adds to gamesPlayed and numUses, may load an ad and, after a draw, flips the opener.
        boolean gameWasOn = gameOn;
        // The eight lines are the three triples of consecutive numbers, the three with a step of
        // 3, and the two diagonals through 5.
        if (highlightLineIfWon(computerSymbol, 1, 2, 3) ||
                highlightLineIfWon(computerSymbol, 4, 5, 6) ||
                highlightLineIfWon(computerSymbol, 7, 8, 9) ||
                highlightLineIfWon(computerSymbol, 1, 4, 7) ||
                highlightLineIfWon(computerSymbol, 2, 5, 8) ||
                highlightLineIfWon(computerSymbol, 3, 6, 9) ||
                highlightLineIfWon(computerSymbol, 1, 5, 9) ||
                highlightLineIfWon(computerSymbol, 3, 5, 7)) {
            snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_lose), Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            // Stops further taps on a finished board.
            disableAllButtons();
            playerWonLast = false;
            computerWonLast = true;
            ++computerWins;
            gameOn = false;
            updateScoreLabels();
            if (gameWasOn) {
                gamesPlayed++;
                showAdIfDue();
                ++numUses;
                saveNumUses();
            }
            // After a computer win the player opens the next game; this is set whether or not the
            // game was still on.
            computerGoesFirst = false;
        } else if (highlightLineIfWon(playerSymbol, 1, 2, 3) ||
                highlightLineIfWon(playerSymbol, 4, 5, 6) ||
                highlightLineIfWon(playerSymbol, 7, 8, 9) ||
                highlightLineIfWon(playerSymbol, 1, 4, 7) ||
                highlightLineIfWon(playerSymbol, 2, 5, 8) ||
                highlightLineIfWon(playerSymbol, 3, 6, 9) ||
                highlightLineIfWon(playerSymbol, 1, 5, 9) ||
                highlightLineIfWon(playerSymbol, 3, 5, 7)) {
            snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_win), Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            disableAllButtons();
            playerWonLast = true;
            computerWonLast = false;
            ++playerWins;
            updateScoreLabels();
            gameOn = false;
            if (gameWasOn) {
                gamesPlayed++;
                showAdIfDue();
                ++numUses;
                saveNumUses();
            }
            // After a player win the computer opens the next game.
            computerGoesFirst = true;
            return true;
        } else if (goNumber <= 9) { //the game must be still in play
            return false;
        } else {
            // Both flags are false so that onResume takes back drawCount after re-checking a drawn
            // board.
            computerWonLast = false;
            playerWonLast = false;
            ++drawCount;
            updateScoreLabels();
            gameOn = false;
            if (gameWasOn) {
                gamesPlayed++;
                showAdIfDue();
                ++numUses;
                saveNumUses();
                // The opener flips; for example, a drawn game the computer opened is opened by the
                // player next time.
                if (!computerGoesFirst) { //flip who goes first
                    snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.its_a_draw_you), Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    computerGoesFirst = true;
                } else {
                    snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.its_a_draw_i), Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    computerGoesFirst = false;
                }
            }
        }
        return true;
    } //end of checkGameOver()

    /**
     * See if there is an opportunity for the computer to win and use it
     *
     * @param sq1 Square 1 to check
     * @param sq2 Square 2 to check
     * @param sq3 Square 3 to check
     * @return true if a move was made, false otherwise
     */
    public boolean tryWinLine(int sq1, int sq2, int sq3) {
        // Checks the three ways two computer marks can sit in the line and places the third; for
        // example with sq1 = 4, sq2 = 5, sq3 = 6, marks on 4 and 6 with 5 empty lead to a mark on
        // 5.
        Button btn1 = findViewById(buttonIds[sq1 - 1]);
        Button btn2 = findViewById(buttonIds[sq2 - 1]);
        Button btn3 = findViewById(buttonIds[sq3 - 1]);
        if (btn1.getText().equals(computerSymbol) && btn2.getText().equals(computerSymbol) && btn3.getText().equals("")) {
            placeComputerMove(sq3);
            return (true);
        } else if (btn3.getText().equals(computerSymbol) && btn1.getText().equals(computerSymbol) && btn2.getText().equals("")) {
            placeComputerMove(sq2);
            return (true);
        } else if (btn2.getText().equals(computerSymbol) && btn3.getText().equals(computerSymbol) && btn1.getText().equals("")) {
            placeComputerMove(sq1);
            return (true);
        }
        return false;
    }

    /**
     * Shows easyMode on the difficulty button; it is called after a toggle and by onResume.
     */
    public final void updateDifficultyLabel() {
        // Set text of button
        String buttonText;
        if (easyMode) {
            buttonText = getString(R.string.easy);
        } else {
            buttonText = getString(R.string.hard);
        }
        difficultyButton.setText(buttonText);
    }

    /**
     * Places computer move on screen and in array
     *
     * @param index Square number (1 to 9)
     */
    public void placeComputerMove(int index) {
        // Callers pass a square from 1 to 9 that is empty; the method itself does not check.
        Button btnToHold = findViewById(buttonIds[index - 1]);
        btnToHold.setText(computerSymbol);
        String btnToHoldTag = btnToHold.getTag().toString();
        int btnToHoldTagInt = Integer.parseInt(btnToHoldTag);

        board[btnToHoldTagInt - 1] = computerSymbol;
        btnToHold.setEnabled(false);
        lastComputerMove = index;
    }

    /**
     * Used only on easy mode's third turn, with the line opposite the computer's opening side
     * square. If the player's last mark is in that line, the computer takes one of the other two
     * squares; otherwise it takes any of the three.
     */
    public void blockPlayerLine(int sq1, int sq2, int sq3) {
        //does the player have square sq1,sq2 or sq3?
        if (sq1 == lastPlayerMove) {
            placeComputerMoveOfTwo(sq2, sq3);
        } else if (sq2 == lastPlayerMove) {
            placeComputerMoveOfTwo(sq1, sq3);
        } else if (sq3 == lastPlayerMove) {
            placeComputerMoveOfTwo(sq1, sq2);
        } else { //the player doesn't have a square in the line so take any of them
            // The player's mark is not in the line, and neither is the computer's opening side
            // square, so all three squares are free and any random pick can be played.
            Random random = new Random();
            int moveToTake;
            int moveToTakeIndex = random.nextInt(3);
            int[] movesToTake = new int[]{sq1, sq2, sq3};
            moveToTake = movesToTake[moveToTakeIndex];
            Button btnToBlock = findViewById(buttonIds[moveToTake - 1]);
            btnToBlock.setText(computerSymbol);
            int btnToBlockTagInt = Integer.parseInt(btnToBlock.getTag().toString());
            board[btnToBlockTagInt - 1] = computerSymbol;
            btnToBlock.setEnabled(false);
            lastComputerMove = moveToTake;
        }
    }

    /**
     * Scans squares 1 to 9 and takes the first enabled one; for example with 1 and 2 taken it
     * places on 3.
     */
    public void placeLowestFreeMove() {
        if (!moveMade) { // just put a computer symbol anywhere, we're out of ideas
            for (int i = 1; i < 10; i++) {
                if (findViewById(buttonIds[i - 1]).isEnabled()) {
                    placeComputerMove(i);
                    moveMade = true;
                    lastComputerMove = i;
                    break;
                }
            }
        }
    }

    /**
     * Takes one of the two squares with equal odds, or the other one when the chosen square is
     * already taken.
     */
    public void placeComputerMoveOfTwo(int sq1, int sq2) {
        // Callers rely on at least one of the two being free, because only the first pick is
        // checked. For example, sq1 = 1 and sq2 = 3 with index 0 picks 1, and if 1 is taken, 1 - 0
        // = 1 picks 3.
        Random random = new Random();
        int moveToTake;
        int moveToTakeIndex = random.nextInt(2);
        int[] movesToTake = new int[]{sq1, sq2};
        moveToTake = movesToTake[moveToTakeIndex];
        if (!findViewById(buttonIds[moveToTake - 1]).isEnabled()) {
            moveToTake = movesToTake[1 - moveToTakeIndex];
        }
        Button btnToBlock = findViewById(buttonIds[moveToTake - 1]);
        btnToBlock.setText(computerSymbol);
        String btnToBlockTag = btnToBlock.getTag().toString();
        int btnToBlockTagInt = Integer.parseInt(btnToBlockTag);
        board[btnToBlockTagInt - 1] = computerSymbol;
        btnToBlock.setEnabled(false);
        lastComputerMove = moveToTake;
    }

    /**
     * Block a line where the player has two symbols and the third square is empty
     *
     * @return true if a move was made, false otherwise
     */
    public boolean blockPlayerThreat(int sq1, int sq2, int sq3) {
        Button btn1 = findViewById(buttonIds[sq1 - 1]);
        Button btn2 = findViewById(buttonIds[sq2 - 1]);
        Button btn3 = findViewById(buttonIds[sq3 - 1]);
        if (btn1.getText().equals(playerSymbol) && btn2.getText().equals(playerSymbol) && btn3.getText().equals("")) {
            placeComputerMove(sq3);
        } else if (btn1.getText().equals(playerSymbol) && btn3.getText().equals(playerSymbol) && btn2.getText().equals("")) {
            placeComputerMove(sq2);
        } else if (btn2.getText().equals(playerSymbol) && btn3.getText().equals(playerSymbol) && btn1.getText().equals("")) {
            placeComputerMove(sq1);
        } else {
            return false;
        }
        return true;
    }

    /**
     * See if there is an opportunity for the computer to win and use it
     */
    public void winIfPossible() {
        // Lines are tried in a fixed order and the first that can be won is taken; the moveMade
        // guard keeps it to one mark.
        if (!moveMade && tryWinLine(1, 2, 3)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(4, 5, 6)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(7, 8, 9)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(1, 4, 7)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(2, 5, 8)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(3, 6, 9)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(1, 5, 9)) {
            moveMade = true;
        }
        if (!moveMade && tryWinLine(3, 5, 7)) {
            moveMade = true;
        }
    }

    /**
     * If there is an opportunity for the computer to block a token win - block it
     */
    public void blockPlayerThreats() {
        // Uses the same line order; only the first threat found is blocked in a turn, even when
        // the player has two.
        if (!moveMade && blockPlayerThreat(1, 2, 3)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(4, 5, 6)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(7, 8, 9)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(1, 4, 7)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(2, 5, 8)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(3, 6, 9)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(1, 5, 9)) {
            moveMade = true;
        }
        if (!moveMade && blockPlayerThreat(3, 5, 7)) {
            moveMade = true;
        }
    }

    /**
     * Extend computer line
     */
    public void extendComputerLines() {
        // Used only when no win or block was found; the first line holding one computer mark and
        // two empty squares gets a second mark.
        if (!moveMade && extendLine(1, 2, 3)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(4, 5, 6)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(7, 8, 9)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(1, 4, 7)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(2, 5, 8)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(3, 6, 9)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(1, 5, 9)) {
            moveMade = true;
        }
        if (!moveMade && extendLine(3, 5, 7)) {
            moveMade = true;
        }
    }

    /**
     * Add a computer symbol to a line that holds one computer symbol and two empty squares
     *
     * @param sq1 Square 1 to check
     * @param sq2 Square 2 to check
     * @param sq3 Square 3 to check
     * @return true if a move was made, false otherwise
     */
    public boolean extendLine(int sq1, int sq2, int sq3) {
        Button btn1 = findViewById(buttonIds[sq1 - 1]);
        Button btn2 = findViewById(buttonIds[sq2 - 1]);
        Button btn3 = findViewById(buttonIds[sq3 - 1]);
        if (btn1.getText().equals(computerSymbol) && btn2.getText().equals("") && btn3.getText().equals("")) {
            placeComputerMove(sq3);
            return (true);
        } else if (btn1.getText().equals("") && btn2.getText().equals("") && btn3.getText().equals(computerSymbol)) {
            placeComputerMove(sq1);
            return (true);
        } else if (btn1.getText().equals("") && btn2.getText().equals(computerSymbol) && btn3.getText().equals("")) {
            placeComputerMoveOfTwo(sq1, sq3);
            return (true);
        }
        return false;
    } // end of extendLine(int sq1, int sq2, int sq3)

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int listItem = item.getItemId();
        // Help, About and Privacy Policy each start Info with a heading and a file name as extras.
        if (listItem == R.id.action_help) {
            final String mHeading = "OxO Help";
            final String mFile = "OxO_1_help.txt";
            Intent h = new Intent(this, Info.class);
            h.putExtra("mHeading", mHeading);
            h.putExtra("mFile", mFile);
            startActivity(h);
            return true;
        } else if (listItem == R.id.action_about) {
            final String mHeading = "About oXo";
            final String mFile = "about.txt";
            Intent i = new Intent(this, Info.class);
            i.putExtra("mHeading", mHeading);
            i.putExtra("mFile", mFile);
            startActivity(i);
            return true;
        } else if (listItem == R.id.action_privacy_policy) {
            final String mHeading = "Privacy Policy";
            final String mFile = "privacy_policy.txt";
            Intent p = new Intent(this, Info.class);
            p.putExtra("mHeading", mHeading);
            p.putExtra("mFile", mFile);
            startActivity(p);
            return true;
        } else if (listItem == R.id.action_rate) {
            // True before any turn (goNumber below 1) or from goNumber 9 onwards; for example a
            // mid-game goNumber of 5 gives false.
            boolean suggestGo = (goNumber < 1) || (goNumber > 8);
            new RateAppPrompt().showRateDialog(this, binding.boardLayout, suggestGo);
            return true;
        } else {
            /* Default option: The user's action was not recognized.
             * Appropriate action here is to ask the superclass to handle it */
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The keys match onSaveInstanceState. This runs after onCreate and before onResume, so the
        // board restored here is what onResume draws, and "DIFF" replaces the preference value set
        // in onCreate.
        super.onRestoreInstanceState(savedInstanceState);
        playerWins = savedInstanceState.getInt("SCORE1");
        computerWins = savedInstanceState.getInt("SCORE2");
        drawCount = savedInstanceState.getInt("SCORED");
        easyMode = savedInstanceState.getBoolean("DIFF");
        for (int i = 0; i < board.length; i++)
            board[i] = savedInstanceState.getString("btn" + i);
        gameOn = savedInstanceState.getBoolean("GAMEON");
        gamesPlayed = savedInstanceState.getInt("GAMESPLAYED");
        goNumber = savedInstanceState.getInt("GONUMBER");
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Restore app state following screen rotation */
        for (int i = 0; i < board.length; i++) {
            Button btnIndex = findViewById(buttonIds[i]);
            btnIndex.setText(board[i]);
            //Buttons for followed moves must be kept disabled
            boolean enableSquare = board[i].equals("");
            if (!enableSquare)
                btnIndex.setEnabled(false);
        }

        updateDifficultyLabel();

        // Do the right thing if screen was rotated when game just finished
        if (checkGameOver()) {
            // This is here just to restore score properly
            if (playerWonLast) {
                --playerWins;
            } else if (computerWonLast) {
                --computerWins;
            } else {
                --drawCount;
            }
        }
        updateScoreLabels();
        // goNumber 0 means no game has started, and above 9 means the board is full.
        if ((goNumber == 0) || (goNumber > 9) || (!gameOn)) { //If a game is NOT in progress
            snackbar = Snackbar.make(gameLayout, "Press Go to begin.", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        } else {
            snackbar = Snackbar.make(binding.boardLayout, getResources().getString(R.string.you_to_go), Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The board goes in under "btn0" to "btn8" by array index, which onRestoreInstanceState
        // reads back.
        savedInstanceState.putInt("SCORE1", playerWins);
        savedInstanceState.putInt("SCORE2", computerWins);
        savedInstanceState.putInt("SCORED", drawCount);
        savedInstanceState.putBoolean("DIFF", easyMode);
        for (int i = 0; i < board.length; i++)
            savedInstanceState.putString("btn" + i, board[i]);
        savedInstanceState.putBoolean("GAMEON", gameOn);
        savedInstanceState.putInt("GAMESPLAYED", gamesPlayed);
        savedInstanceState.putInt("GONUMBER", goNumber);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

}
