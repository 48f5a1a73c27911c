/*
 * Checks the Settings screen. It loads the stored names, symbol and level into its fields, keeps
 * the two symbol groups opposite, and saves to the preferences the games read. Restoring defaults
 * shows a message saying whether anything changed, back warns while changes are unsaved, and
 * Cancel leaves without storing. Each test reads and writes the same preferences through
 * Ui.prefs().
 */
package com.ixnevel.oxo;

import static com.ixnevel.oxo.Ui.click;
import static com.ixnevel.oxo.Ui.idle;
import static com.ixnevel.oxo.Ui.menu;
import static com.ixnevel.oxo.Ui.snackbar;
import static com.ixnevel.oxo.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs = Ui.prefs();

    Settings open() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        idle();
        return settings;
    }

    /**
     * Only valid for ids that name a RadioButton, since the view is cast.
     */
    static boolean checked(Settings settings, int id) {
        return ((RadioButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void opensWithTheStoredSettings() {
        // Player 1 on O means player 2's group must show X, and a false easy flag checks Hard.
        prefs.edit().putString("Player1", "Ann").putString("Player1Symbol", "O").putString("Player2", "Bob")
                .putBoolean("SkillLevelEasy", false).apply();
        Settings settings = open();
        assertEquals("Ann", text(settings, R.id.txtPlayer1Name));
        assertEquals("Bob", text(settings, R.id.txtPlayer2Name));
        assertTrue(checked(settings, R.id.rb1O));
        assertTrue(checked(settings, R.id.rb2X));
        assertTrue(checked(settings, R.id.rbHard));
    }

    @Test
    public void theSymbolGroupsKeepThePlayersOppositeAndSaveStoresThemForTheGames() {
        Settings settings = open();
        assertTrue(checked(settings, R.id.rb1X));
        assertTrue(checked(settings, R.id.rb2O));
        assertTrue(checked(settings, R.id.rbEasy));
        // Each click on one group flips the other: player 1 to O sets player 2 to X, player 2 to O
        // sets player 1 to X, and player 2 to X sets player 1 to O.
        click(settings, R.id.rb1O);
        assertTrue(checked(settings, R.id.rb2X));
        click(settings, R.id.rb2O);
        assertTrue(checked(settings, R.id.rb1X));
        click(settings, R.id.rb2X);
        assertTrue(checked(settings, R.id.rb1O));
        click(settings, R.id.rbHard);
        // The name is set on the field directly, then Save is clicked through the binding, and
        // idling lets the snackbar appear.
        settings.player1Edit.setText("Ann");
        settings.binding.saveButton.performClick();
        idle();
        assertEquals("Your settings have been saved", snackbar(settings));
        assertEquals("Ann", prefs.getString("Player1", null));
        assertEquals("O", prefs.getString("Player1Symbol", null));
        assertFalse(prefs.getBoolean("SkillLevelEasy", true));

        // A new game activity reads the saved values: the name and symbol in its score line and
        // Hard on its level button.
        OnePlayerGame game = Robolectric.setupActivity(OnePlayerGame.class);
        assertEquals("Ann (O) won: 0", text(game, R.id.txtYouWon));
        assertEquals("Hard", text(game, R.id.btnDifficulty));
    }

    @Test
    public void restoreDefaultsSaysWhetherAnythingChanged() {
        Settings settings = open();
        // With nothing stored the fields already match the defaults, so the message says so.
        settings.binding.restoreDefaultsButton.performClick();
        idle();
        assertEquals("These are the defaults", snackbar(settings));
        // An unsaved edit to the name field is put back to the default by restore.
        settings.player1Edit.setText("Ann");
        settings.binding.restoreDefaultsButton.performClick();
        idle();
        assertEquals("Player 1", text(settings, R.id.txtPlayer1Name));

        // Stored values that differ from the defaults make restore report a change and put back
        // Player 2 and the X/O pair.
        prefs.edit().putString("Player2", "Bob").putString("Player1Symbol", "O").apply();
        settings = open();
        settings.binding.restoreDefaultsButton.performClick();
        idle();
        assertEquals("Defaults have been restored", snackbar(settings));
        assertEquals("Player 2", text(settings, R.id.txtPlayer2Name));
        assertTrue(checked(settings, R.id.rb1X));
        assertTrue(checked(settings, R.id.rb2O));
    }

    @Test
    public void backWarnsAboutUnsavedChangesAndCancelLeaves() {
        Settings settings = open();
        click(settings, R.id.rbHard);
        // The unsaved level change stops back from finishing and shows the warning instead.
        settings.onBackPressed();
        idle();
        assertFalse(settings.isFinishing());
        assertTrue(snackbar(settings).startsWith("You haven't saved your changes."));
        // After saving, the same back press finishes the activity.
        settings.binding.saveButton.performClick();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        settings = open();
        click(settings, R.id.rbEasy);
        // Cancel finishes without storing the Easy choice, so the Hard level saved earlier in this
        // test remains.
        settings.binding.cancelButton.performClick();
        assertTrue(settings.isFinishing());
        assertFalse(prefs.getBoolean("SkillLevelEasy", true));
    }

    @Test
    public void theMenuOpensSettingsHelp() {
        Settings settings = open();
        // The help item opens settings_help.txt, and the rate item opens the same prompt as the
        // other screens.
        menu(settings, R.id.action_help);
        assertEquals("settings_help.txt", shadowOf(settings).getNextStartedActivity().getStringExtra("mFile"));
        menu(settings, R.id.action_rate);
        assertEquals("Please Rate This App", Ui.dialogTitle());
    }
}
