/*
 * Runs a two-player noughts and crosses game on a 3x3 board of nine buttons, kept in shared
 * fields: cellTexts (each cell's symbol), moveHistory with moveCount (the order of moves, used for
 * undo), player1ToGo, gameInProgress and static score counters. Pressing Go calls resetBoard and
 * starts a game, each board click places the current player's symbol and calls checkForWinner, and
 * the relabelled difficulty button undoes the last move. The state is written to the instance
 * Bundle and read back on recreation, after which onResume redraws the board from cellTexts and
 * checks it again. Names, symbols and a usage count persist in SharedPreferences.
 */
package com.ixnevel.oxo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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

import java.util.Random;

import app.binding.TwoPlayerBindingBase;
import app.game.RateAppPrompt;
import app.game.TwoPlayerDismissListener;
import app.game.TwoPlayerEventListener;
import app.game.TwoPlayerFlagResetTask;
import app.game.TwoPlayerNoOpListener;
import app.game.TwoPlayerResetListener;

public class TwoPlayerGame extends AppCompatActivity {

	public AdView          adView;
    public TwoPlayerBindingBase binding;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
	public Snackbar        statusSnackbar;
	public RelativeLayout rootLayout;
    public TextView youWonText, meWonText, drawnText;
	/**
	 * Static, so it survives activity recreation in the same process; it is also saved to and
	 * restored from the Bundle. It counts only games that ended while in progress, and while it is
	 * 0 resetBoard picks the first player at random.
	 */
	public static int gamesPlayed = 0;
    public boolean userHasReviewed;
	/**
	 * One-based number of the move about to be made; move n is stored at moveHistory[n - 1], and a
	 * value of 10 means all nine cells are filled. It stays 0 until the first resetBoard.
	 */
	public int moveCount;
	/**
	 * Set by the first back press, so only a second press leaves the activity.
	 */
	public boolean exitArmed = false;
	public Animation blinkAnimation;
	/**
	 * Set to 0.7 times the cell size when the layout listener in onCreate fits the board;
	 * resetBoard restores it on every cell.
	 */
	public float buttonTextSize;    //Track the original text size of the buttons when they were first sized to fit in the layout

//	Flag keeps track of whether a game is in progress (so that we don't allow users to make moves
//	on the board until after they press Go
	public boolean gameInProgress = false;
	
	/**
	 * After the first game resetBoard leaves this as the last move left it, so the player who did
	 * not make the final move starts the next game.
	 */
	public boolean player1ToGo = true;
	/**
	 * These two flags record who won the last check; both false means a draw. onResume uses them
	 * to undo the extra count from re-checking a restored board.
	 */
	public boolean lastWinnerIsPlayer1 = false;
	public boolean lastWinnerIsPlayer2 = false;
    /**
     * Set by checkForWinner after a win and flipped after a draw; within this class it is read
     * only to choose the order of names in the draw message.
     */
    public boolean player1GoesFirst;
    /**
     * Symbol in each cell by zero-based index, "" when empty; onResume redraws the buttons from it
     * and onSaveInstanceState stores it.
     */
    public final String[] cellTexts = {"", "", "", "", "", "", "", "", ""};
	/**
	 * moveHistory[n] holds the cell index of move n + 1, or -1 when that move has not been made;
	 * undo scans it from the end.
	 */
	public final int[] moveHistory = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
	public static int player1Wins;
	public static int player2Wins;
	public static int drawnGames;

	public String player1Name = "Player 1";
	public String player2Name = "Player 2";
	public String player1Symbol = "X";
	public String player2Symbol = "O";
	public int usageCount = 0;

	/**
	 * Index i is cell i; onGameButtonClick gets the cell index from a button's tag minus one, so
	 * the tags are expected to follow this order.
	 */
	public final int[] buttonIds = {R.id.btnPlay1, R.id.btnPlay2, R.id.btnPlay3, R.id.btnPlay4, R.id.btnPlay5,
			R.id.btnPlay6, R.id.btnPlay7, R.id.btnPlay8, R.id.btnPlay9};
	public final int[] scoreTextIds = {R.id.txtYouWon, R.id.txtMeWon, R.id.txtDrawn};

    /**
     * Called right after gamesPlayed is incremented, so an ad loads after the 5th, 10th and each
     * further fifth finished game.
     */
    public void maybeShowAd(){
        if (gamesPlayed % 5 == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Clears all nine cells, their texts, colours and blinking, resets moveCount to 1 and, before
     * the first counted game only, picks who starts.
     */
    public final void resetBoard(){
		Button gameButton;
        Random randomNumberGenerator;

        randomNumberGenerator = new Random();
		// Create a random number in the range 0 - 1 used to determine which player goes first
		int randomValue;

		//Initialise the global variables
		for(int i = 0; i < 9; i++){
			cellTexts[i] = "";
			moveHistory[i] = -1;
			// Re-enables each cell, since disableAllButtons and the per-move disabling leave them
			// disabled.
			gameButton = findViewById(buttonIds[i]);
			gameButton.setText("");
			gameButton.setEnabled(true);
            gameButton.setTextColor(ContextCompat.getColor(this, R.color.colorGameButtonForeground));
            gameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		}
		
		// Dismiss any earlier messages in the status label
		try{
			// Any exception here, such as a snackbar not yet made, is printed and the reset goes
			// on.
			statusSnackbar.dismiss();			
		} catch(Exception e){
			e.printStackTrace();
		}

		// Remove the blinking effects if necessary
		for(int i = 1; i < 10; i++){
			// Stops the infinite blink that checkLine started on a winning line.
			gameButton = findViewById(buttonIds[i-1]);
			gameButton.clearAnimation();
		}
		
		// Scores are refreshed and the starter randomised only while no game has been counted;
		// later games keep player1ToGo as it is.
		if(gamesPlayed == 0){
			// It's time for a new game
			this.updateScoreLabels();
			
			// First game so randomly choose who goes first (either you or me)
			randomValue = randomNumberGenerator.nextInt(2);
			// nextInt(2) yields 0 or 1; 0 gives player 1 the first move, 1 gives it to player 2.
			switch(randomValue){
			case 0:
				player1ToGo = true;
				statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_go_first, this.player1Name, this.player1Symbol, player2Name, player2Symbol), Snackbar.LENGTH_INDEFINITE);
                statusSnackbar.show();
				break;
            case 1:
                player1ToGo = false;
				statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_go_first, player2Name, this.player2Symbol, this.player1Name, this.player1Symbol), Snackbar.LENGTH_INDEFINITE);
                statusSnackbar.show();
                break;
			default:
				String message = "Random value = ";
				message += randomValue;

				TwoPlayerDismissListener cl = TwoPlayerDismissListener.INSTANCE;

				AlertDialog ad = new AlertDialog.Builder(this).create();
				ad.setCancelable(true);
				ad.setCanceledOnTouchOutside(true);
				ad.setOnCancelListener(null);
				ad.setOnDismissListener(null);

				ad.setTitle("Reset Error 2");
				ad.setMessage(message);
                ad.setButton(DialogInterface.BUTTON_NEUTRAL, "Close", cl);
                ad.show();
                break;
			}
		}
		
		// Start counting moves from the first one again
		moveCount = 1;
	}
	
	/**
	 * Leaves only if back is pressed again while exitArmed is still set.
	 */
	@Override
	public void onBackPressed() {
		if(exitArmed){
			super.onBackPressed();
		}
		else{
			exitArmed = true;
			Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.please_press), Snackbar.LENGTH_SHORT).show();
            // TwoPlayerFlagResetTask is posted to run 3000 ms later on this thread's handler.
            new Handler().postDelayed(new TwoPlayerFlagResetTask(this), 3000);
		}
	}
	
	/**
	 * Dispatches the three control buttons by view id: undo, Go and reset scores.
	 */
	public void onControlButtonClick(View view) {

		AlertDialog.Builder adb;
		AlertDialog ad;

		int buttonId = view.getId();
		// The difficulty button is relabelled "undo" in onCreate and acts as undo only while a
		// game is in progress, so a finished game cannot be taken back.
		if(buttonId == R.id.btnDifficulty){
			if(gameInProgress){
				// Walks from the last slot down to find the most recent move. Example: cells 4
				// then 0 played gives {4, 0, -1, ...} and moveCount 3; undo clears cell 0, sets
				// moveHistory[1] to -1 and makes moveCount 2.
				for(int move = 8; move > -1; move--){
					if(moveHistory[move] != -1){
						Button moveButton = findViewById(buttonIds[moveHistory[move]]);
						moveButton.setText("");
						moveButton.setEnabled(true);
						cellTexts[moveHistory[move]] = "";
						moveHistory[move] = -1;
						// Flipping the turn gives the move back to the player who made it.
						player1ToGo = !player1ToGo;
						moveCount--;
						if (player1ToGo) {
							statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player1Name), Snackbar.LENGTH_INDEFINITE);
                            statusSnackbar.show();
                        } else {
							statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player2Name), Snackbar.LENGTH_INDEFINITE);
                            statusSnackbar.show();
                        }
						// Returns after one move, so each press undoes exactly one move.
						return;
					}
				}
			}
		}
		else if(buttonId == R.id.btnGo){
			//	Start a new game; don't allow users any input on the board until after
			//	they have pressed Go
			if(gameInProgress){
				// Go during a game does not restart it; it only reminds the player whose turn it
				// is.
				if(player1ToGo){
					statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_cant_press_go, player1Name), Snackbar.LENGTH_INDEFINITE);
				} else {
					statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_cant_press_go, player2Name), Snackbar.LENGTH_INDEFINITE);
				}
			} else {
				// A new game needs resetBoard first, since it sets moveCount to 1 and may choose
				// the starting player used just below.
				this.resetBoard();
				gameInProgress = true;
				if(player1ToGo){
					statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player1Name), Snackbar.LENGTH_INDEFINITE);
				} else {
					statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player2Name), Snackbar.LENGTH_INDEFINITE);
				}
			}
            // Shows whichever message either branch above made.
            statusSnackbar.show();
        }
		else if(buttonId == R.id.btnReset) {
			adb = new AlertDialog.Builder(this);
			adb.setTitle("Are you sure?");
			adb.setIcon(R.mipmap.ic_launcher);
			adb.setMessage("This will reset the scores to zero.");
			// Yes runs TwoPlayerResetListener with this activity; Cancel uses a shared listener
			// instance.
			adb.setPositiveButton("Yes", new TwoPlayerResetListener(this));
			adb.setNegativeButton("Cancel", TwoPlayerNoOpListener.INSTANCE);
			ad = adb.create();  // Apply parameters to new dg using builder
			ad.setCancelable(true);
			ad.setCanceledOnTouchOutside(true);
			ad.setOnCancelListener(null);
			ad.setOnDismissListener(null);
			ad.show();
		}
		else{
			// Reached for any view id other than the three control buttons.
			Snackbar snackbar = Snackbar.make(binding.boardLayout, "Weird control button click happened", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
	}

	/**
	 * Binds the layout, starts the ads SDK, builds the blink animation, fits the board to the
	 * screen once laid out and loads saved names and usage data.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.binding = DataBindingUtil.setContentView(this, R.layout.game_board_two_player);
		this.binding.setGame(this);
		
		// MobileAds is initialised before any maybeShowAd call can load an ad into adView.
		MobileAds.initialize(this, TwoPlayerEventListener.INSTANCE);

		this.adView = this.binding.adView;

        //Log the screen size and density
		DisplayMetrics dm = new DisplayMetrics();
		// Screen metrics are only logged; they play no part in sizing the board.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		float density = dm.density;

		android.util.Log.d("EdLoXo", "Screen height " + height + "px");
		android.util.Log.d("EdLoXo", "Screen width " + width + "px");
		android.util.Log.d("EdLoXo", "Density " + density);
		android.util.Log.d("EdLoXo", "Screen height " + height / density + "dp");
		android.util.Log.d("EdLoXo", "Screen width " + width / density + "dp");
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			android.util.Log.d("EdLoXo", "Large screen");
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			android.util.Log.d("EdLoXo", "Normal sized screen");
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			android.util.Log.d("EdLoXo", "Small sized screen");
		}
		else {
			android.util.Log.d("EdLoXo", "Screen size is neither large, normal or small");
		}

		// Fades from invisible to visible in 100 ms after a 20 ms offset; REVERSE with INFINITE
		// repeat makes it blink until clearAnimation is called.
		blinkAnimation = new AlphaAnimation(0,1); // Change alpha from invisible to visible
		blinkAnimation.setDuration(100); // duration - one tenth
		blinkAnimation.setStartOffset(20); // start after 20ms
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation
		rootLayout = binding.boardLayout;
		// Cell sizes depend on the measured board layout, which is only known after a layout pass,
		// so sizing waits for the global layout callback.
		ViewTreeObserver vto = rootLayout.getViewTreeObserver();

		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout(){
                    //Need to find out the size to which the board layout fits
                    int layoutWidth = rootLayout.getMeasuredWidth();
                    int layoutHeight = rootLayout.getMeasuredHeight();
                    int size;
                    // Portrait uses 80% of the width over three cells, landscape 60% of the
                    // height. Example: a 1080 px wide portrait layout gives 288 px cells and 201.6
                    // px text.
                    if(layoutWidth < layoutHeight) {
                        //	Screen is in portrait orientation
                        size = (int) (layoutWidth * 0.8 / 3.0);
                    }        else{
                        //	Screen is in landscape orientation
                        size = (int) (layoutHeight * 0.6 / 3.0);
                    }
                    // Every cell gets the same square size, so the last value of buttonTextSize is
                    // the one resetBoard reuses.
                    for (int i = 0; i < 9; i++){
                        Button gButton = findViewById(buttonIds[i]);
                        ViewGroup.LayoutParams params = gButton.getLayoutParams();
                        params.width = size;
                        params.height = size;
                        gButton.setLayoutParams(params);
                        buttonTextSize = 0.7f * size;
                        gButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    }
                    // The listener removes itself, so the board is sized once; later layout passes
                    // do not resize it.
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}

		// Saved values override the defaults, which remain when a key has never been written.
		this.prefs = getSharedPreferences("EdLOXOData", MODE_PRIVATE);
		this.player1Name = prefs.getString("Player1", player1Name);
		this.player1Symbol = prefs.getString("Player1Symbol", player1Symbol);
		this.player2Name = prefs.getString("Player2", player2Name);
		// Player 2 always gets the other symbol: "X" for player 1 gives "O", and any other value
		// gives player 2 "X".
		if(player1Symbol.equals("X")){
			player2Symbol = "O";
		} else {
			player2Symbol = "X";
		}
		// usageCount is the number of finished games since the last rate prompt, as stored by
		// saveUsageCount.
		this.usageCount = prefs.getInt("NumUses", usageCount);
		this.userHasReviewed = prefs.getBoolean("UserHasReviewed", userHasReviewed);

        youWonText = findViewById(scoreTextIds[0]);
		meWonText = findViewById(scoreTextIds[1]);
		drawnText = findViewById(scoreTextIds[2]);
		
		// The difficulty button is reused here as the undo control handled in
		// onControlButtonClick.
		this.binding.difficultyButton.setText(this.getResources().getString(R.string.undo));
		
	}

	/**
	 * Inflates the menu and turns on dividers between item groups.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.basic_menu, menu);

		// A support menu can show dividers on any API level; a framework menu only on Android P or
		// later.
		if (menu instanceof SupportMenu) {
			SupportMenu m = (SupportMenu) menu;
			m.setGroupDividerEnabled(true);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				menu.setGroupDividerEnabled(true);
			}
		}
		return true;
	}
	
	/**
	 * Places the current player's symbol on the clicked cell, records the move, passes the turn
	 * and checks whether the game has ended.
	 */
	public void onGameButtonClick(View gButton){
		if(!gameInProgress){
			// Clicked on the board before pressing Go
			statusSnackbar.dismiss();
			// statusSnackbar is expected to exist here, since onResume always creates one before
			// the board can be clicked.
			Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.you_must_press_go), Snackbar.LENGTH_SHORT).show();
            return;
		}
		Button btn;
		btn = findViewById(gButton.getId());
		// Tags are one-based cell numbers; tag "5" gives cell index 4.
		int btnCellID = Integer.parseInt( btn.getTag().toString() );
        int btnCellIndex = btnCellID - 1;

		statusSnackbar.dismiss();
		
		if(player1ToGo){
			btn.setText( player1Symbol );
			cellTexts[btnCellIndex] = player1Symbol;
			// The move is recorded at slot moveCount - 1, so undo can find it later.
			moveHistory[moveCount - 1] = btnCellIndex;
			player1ToGo = false;
			// The next player's turn is shown first; checkForWinner replaces this snackbar if the
			// move ended the game.
			statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player2Name), Snackbar.LENGTH_INDEFINITE);
			
		} else {
			btn.setText( player2Symbol );
			cellTexts[btnCellIndex] = player2Symbol;
			moveHistory[moveCount - 1] = btnCellIndex;
			player1ToGo = true;
			statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player1Name), Snackbar.LENGTH_INDEFINITE);
		}
        statusSnackbar.show();
        // Disabling the cell stops it from being played twice.
        btn.setEnabled(false); 
        // moveCount advances only when the move did not win, so a winning ninth move leaves it at
        // 9 and is never counted as a draw.
        if(!checkForWinner()){
			moveCount++;
			// After a ninth move with no winner moveCount becomes 10, and this second check
			// reaches the full-board branch and counts a draw.
			if(moveCount == 10){
				checkForWinner();
			}
		}
	}
	
	/**
	 * Runs after each finished game; does nothing once the user has reviewed.
	 */
	public final void saveUsageCount(){
        if(!this.userHasReviewed) {
			// Past 100 finished games the rate prompt is shown and the count starts again from 0.
			if(usageCount > 100) {
                RateAppPrompt rateAppPrompt = new RateAppPrompt();
                rateAppPrompt.showRateDialog(this, this.binding.boardLayout, true);
                usageCount = 0;
			}
            // apply() writes the count to preferences in the background.
            prefsEditor = prefs.edit();
			prefsEditor.putInt("NumUses", usageCount);
            prefsEditor.apply();
		}
	}
	
	/**
	 * Ends play on the board once a game is decided.
	 */
	public final void disableAllButtons(){
		for(int i = 0; i < 9; i++){
			Button gButton = findViewById(buttonIds[i]);
			gButton.setEnabled(false);
		}		
	}
	
	/**
	 * Fills the three score labels from the static counters, with each player's name and symbol.
	 */
	public final void updateScoreLabels() {
		youWonText.setText(this.getResources().getString(R.string.youve_won, player1Name, player1Symbol, player1Wins));
		meWonText.setText(this.getResources().getString(R.string.ive_won, player2Name, player2Symbol, player2Wins));
		drawnText.setText(this.getResources().getString(R.string.weve_drawn, drawnGames));
	}
	
	/**
	 * Cell numbers are one-based, so cell 1 is buttonIds[0].
	 */
	public final boolean checkLine(String testStr, int i, int j, int k){
		// Check whether the three given cells all hold the symbol, and make them blink if so
		boolean match = false;
		Button btn1 = findViewById(buttonIds[i-1]);
		Button btn2 = findViewById(buttonIds[j-1]);
		Button btn3 = findViewById(buttonIds[k-1]);
		// The test reads the buttons' text rather than cellTexts, which is why onResume copies
		// cellTexts onto the buttons before checking.
		if(btn1.getText().equals(testStr) && btn2.getText().equals(testStr) && btn3.getText().equals(testStr)){
			match = true;
			// The three cells blink until resetBoard clears their animations.
			btn1.startAnimation(blinkAnimation);
			btn2.startAnimation(blinkAnimation);
			btn3.startAnimation(blinkAnimation);
		} else {
			match = false;
		}		
		return match;
	}
	
	/**
	 * Returns true for a win by either player or for a full board. Both players are checked in
	 * full, so every completed line starts blinking. Player 2 is checked before player 1, which
	 * decides which win message is set first. A game that had already ended, as when onResume
	 * checks the board again, is shown again but not counted again: only a game in progress adds
	 * to gamesPlayed and usageCount, may load an ad and, after a draw, flips player1GoesFirst.
	 */
	public boolean checkForWinner(){
		boolean won = false;
		// The win branches set gameInProgress to false, so its earlier value is kept to decide
		// whether this result is counted.
		boolean gameWasInProgress = gameInProgress;
				
		// Check every row, column and diagonal for the second player's symbol
		if(checkLine(player2Symbol,1,2,3)){
			// Every line is tested even after a match, so each completed line starts blinking.
			won = true;
		}
		if(checkLine(player2Symbol,4,5,6)){
			won = true;
		}
		if(checkLine(player2Symbol,7,8,9)){
			won = true;
		}
		if(checkLine(player2Symbol,1,4,7)){
			won = true;
		}
		if(checkLine(player2Symbol,2,5,8)){
			won = true;
		}
		if(checkLine(player2Symbol,3,6,9)){
			won = true;
		}
		if(checkLine(player2Symbol,1,5,9)){
			won = true;
		}
		if(checkLine(player2Symbol,3,5,7)){
			won = true;
		}
		// The score rises even when the game was already over; onResume cancels that repeat with a
		// decrement.
		if(won){
			statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_wins, player2Name, player1Name), Snackbar.LENGTH_INDEFINITE);
			statusSnackbar.show();
			disableAllButtons();
			lastWinnerIsPlayer1 = false;
			lastWinnerIsPlayer2 = true;
			player2Wins++;
            gameInProgress = false;
            updateScoreLabels();
            // Only a game that was in progress adds to the games played and usage counts.
            if(gameWasInProgress){
                gamesPlayed++;
                maybeShowAd();
                usageCount++;
                saveUsageCount();
            }
            player1GoesFirst = false;
        }

        // Player 1 is checked separately; won is set after player 1's match too, so either win
        // makes the method return true.
        boolean player1Won = false;
        if(checkLine(player1Symbol,1,2,3)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,4,5,6)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,7,8,9)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,1,4,7)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,2,5,8)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,3,6,9)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,1,5,9)){
            player1Won = true;
        }
        if(checkLine(player1Symbol,3,5,7)){
            player1Won = true;
        }
        if(player1Won){
            statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_wins, player1Name, player2Name), Snackbar.LENGTH_INDEFINITE);
            statusSnackbar.show();
            disableAllButtons();
            lastWinnerIsPlayer1 = true;
            lastWinnerIsPlayer2 = false;
            player1Wins++;
            this.updateScoreLabels();
            gameInProgress = false;
            if(gameWasInProgress){
                gamesPlayed++;
                maybeShowAd();
                usageCount++;
                saveUsageCount();
            }
            player1GoesFirst = true;
            won = true;
        }

		// moveCount only passes 9 when the ninth move did not win, so this branch counts a draw.
		if(moveCount > 9){
			// A full board also ends the game
			won = true;
			lastWinnerIsPlayer1 = false;
			lastWinnerIsPlayer2 = false;
			drawnGames++;
            this.updateScoreLabels();
						
			gameInProgress = false;
			// Inside this test the draw message, like the counts, is shown only for a game that
			// was in progress.
			if(gameWasInProgress){
				gamesPlayed++;
				maybeShowAd();
				usageCount++;
				saveUsageCount();
				// The draw flips player1GoesFirst and picks the order of the names in the draw
				// message from its old value.
				if(player1GoesFirst){
					statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_draw, player2Name, player1Name), Snackbar.LENGTH_INDEFINITE);
					statusSnackbar.show();
					player1GoesFirst = false;
				} else {
					statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_draw, player1Name, player2Name), Snackbar.LENGTH_INDEFINITE);
					statusSnackbar.show();
					player1GoesFirst = true;
				}
			}
		}
		// True after either player wins or the board fills; false means the game goes on.
		return won;
	}

	/**
	 * Help, About and Privacy Policy each open Info with a heading and the name of a text file to
	 * show.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_help) {
			Intent infoIntent = new Intent(TwoPlayerGame.this, Info.class);
			infoIntent.putExtra("mHeading", "OxO Help");
			infoIntent.putExtra("mFile", "OxO_2_help.txt");
            startActivity(infoIntent);
            return true;
        } else if (id == R.id.action_about) {
            Intent infoIntent = new Intent(TwoPlayerGame.this, Info.class);
            infoIntent.putExtra("mHeading", "About oXo");
            infoIntent.putExtra("mFile", "about.txt");
            startActivity(infoIntent);
            return true;
        } else if (id == R.id.action_privacy_policy) {
			Intent infoIntent = new Intent(TwoPlayerGame.this, Info.class);
			infoIntent.putExtra("mHeading", "Privacy Policy");
			infoIntent.putExtra("mFile", "privacy_policy.txt");
			startActivity(infoIntent);
			return true;
        } else if (id == R.id.action_rate) {
            RateAppPrompt rateAppPrompt = new RateAppPrompt();
            // suggestGo is true when moveCount is below 1 or above 8, e.g. 0 before the first
            // reset or 10 after a full board.
            boolean suggestGo = (moveCount < 1) || (moveCount > 8);
            rateAppPrompt.showRateDialog(this, this.binding.boardLayout, suggestGo);
            return true;
        }
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads back every key written by onSaveInstanceState, so the two methods must use the same
	 * key names.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		player1Wins = savedInstanceState.getInt("SCORE1");
		player2Wins = savedInstanceState.getInt("SCORE2");
		drawnGames  = savedInstanceState.getInt("SCORED");
		
		// Keys btn0 to btn8 hold the cell symbols.
		for(int i = 0; i < this.cellTexts.length; i++){
			String key = "btn" + i;
		    cellTexts[i] = savedInstanceState.getString(key);
		}		
		for(int i = 0; i < this.moveHistory.length; i++){
			String key = "sq" + i;
		    moveHistory[i] = savedInstanceState.getInt(key);
		}
		// This runs before onResume, which redraws the board from these values.
		gameInProgress = savedInstanceState.getBoolean("GAMEON");
		player1ToGo    = savedInstanceState.getBoolean("PLAYER1TOGO");
		gamesPlayed    = savedInstanceState.getInt("GAMESPLAYED");
		moveCount      = savedInstanceState.getInt("GONUMBER");
	}

	@Override
	public void onResume() {
		// Redraws the board from cellTexts, re-detects a finished game and shows the right status
		// message.
		super.onResume();
		
		for(int i = 0; i < cellTexts.length; i++){
			Button gButton = findViewById(buttonIds[i]);
			gButton.setText(cellTexts[i]);
			// Filled cells are disabled again so a restored game cannot overwrite them.
			if(!cellTexts[i].equals("")){
				gButton.setEnabled(false);
			}
		}
		// Re-checking a restored board repeats the end of the game: buttons are disabled, blinking
		// restarts and the winner's or the drawn count is incremented again. The decrement cancels
		// that extra win or draw.
		if(checkForWinner()){
			// lastWinner flags come from the check just made: both false means the repeated count
			// was a draw.
			if(lastWinnerIsPlayer1){
				player1Wins--;
			} else if(lastWinnerIsPlayer2){
				player2Wins--;
			} else {
				drawnGames--;
			}
		}
        this.updateScoreLabels();

		// With no game on, which includes moveCount 0 before any reset and 10 after a full board,
		// the player is told to press Go.
		if(moveCount == 0 || moveCount > 9 || !gameInProgress){
			statusSnackbar = Snackbar.make(rootLayout, "Press Go to begin.", Snackbar.LENGTH_INDEFINITE);
		} else {
			if(player1ToGo){
				statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player1Name), Snackbar.LENGTH_INDEFINITE);
			} else {
				statusSnackbar = Snackbar.make(binding.boardLayout, this.getResources().getString(R.string.x_to_go, player2Name), Snackbar.LENGTH_INDEFINITE);
			}
		}
        statusSnackbar.show();
    }

	/**
	 * Saves scores, board, move history, turn and counters under the keys onRestoreInstanceState
	 * reads.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("SCORE1", player1Wins);
		savedInstanceState.putInt("SCORE2", player2Wins);
		savedInstanceState.putInt("SCORED", drawnGames);
		
		// Cell symbols go under btn0 to btn8 and move history under sq0 to sq8.
		for(int i = 0; i < this.cellTexts.length; i++){
			String key = "btn" + i;
			savedInstanceState.putString(key, cellTexts[i]);
		}
		for(int i = 0; i < this.moveHistory.length; i++){
			String key = "sq" + i;
		    savedInstanceState.putInt(key, moveHistory[i]);
		}
		savedInstanceState.putBoolean("GAMEON", gameInProgress);
		savedInstanceState.putBoolean("PLAYER1TOGO", player1ToGo);
		savedInstanceState.putInt("GAMESPLAYED", gamesPlayed);
		savedInstanceState.putInt("GONUMBER", moveCount);
		
	    super.onSaveInstanceState(savedInstanceState);
	}

}
