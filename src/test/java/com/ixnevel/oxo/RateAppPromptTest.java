/*
 * Checks the rate prompt's two buttons. Rating stores UserHasReviewed and opens the app's Play
 * Store page with an ACTION_VIEW intent, and a launch failure is shown as a snackbar carrying the
 * exception's message. Declining leaves the flag unset, with a message that depends on how the
 * prompt was opened, either from the game's menu or by calling showRateDialog directly.
 */
package com.ixnevel.oxo;

import static com.ixnevel.oxo.Ui.idle;
import static com.ixnevel.oxo.Ui.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.RateAppPrompt;

@RunWith(RobolectricTestRunner.class)
public class RateAppPromptTest {
    SharedPreferences prefs = Ui.prefs();

    /**
     * Opens the prompt from the game's rate menu item and confirms the dialog title before
     * returning the game.
     */
    OnePlayerGame openPrompt() {
        OnePlayerGame game = Robolectric.setupActivity(OnePlayerGame.class);
        idle();
        Ui.menu(game, R.id.action_rate);
        assertEquals("Please Rate This App", Ui.dialogTitle());
        return game;
    }

    @Test
    public void rateItStoresTheReviewAndOpensTheStorePage() {
        OnePlayerGame game = openPrompt();
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("UserHasReviewed", false));
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void aStoreThatCannotOpenShowsItsMessage() {
        OnePlayerGame game = Robolectric.setupActivity(OnePlayerGame.class);
        // A context whose startActivity always throws, so the positive button takes the failure
        // path.
        Context noStore = new ContextWrapper(game) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException("No store on this phone");
            }
        };
        // Called directly with the board layout as the anchor for the snackbar; the review flag is
        // stored even though the store page never opens.
        new RateAppPrompt().showRateDialog(noStore, game.binding.boardLayout, false);
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("UserHasReviewed", false));
        assertEquals("No store on this phone", snackbar(game));
    }

    @Test
    public void notNowSaysMaybeNextTime() {
        OnePlayerGame game = openPrompt();
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_NEGATIVE);
        // From the menu, declining adds a hint to press Go; the direct call with false gives only
        // the short message.
        assertEquals("Maybe next time. Press Go to play again.", snackbar(game));
        new RateAppPrompt().showRateDialog(game, game.binding.boardLayout, false);
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Maybe next time.", snackbar(game));
        // Declining twice still leaves the review flag false.
        assertTrue(!prefs.getBoolean("UserHasReviewed", false));
    }
}
