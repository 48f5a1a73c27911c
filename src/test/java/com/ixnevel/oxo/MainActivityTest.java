/*
 * Checks MainActivity's start-up and navigation. On a first start it stores default preferences
 * and opens the first-use Info screen, and after a version change it opens what's-new and clears
 * the review flag. Its buttons and menu items launch the other screens. Preferences are read
 * through Ui.prefs(), and next() takes the next recorded activity start and checks its target
 * class.
 */
package com.ixnevel.oxo;

import static com.ixnevel.oxo.Ui.click;
import static com.ixnevel.oxo.Ui.idle;
import static com.ixnevel.oxo.Ui.menu;
import static com.ixnevel.oxo.Ui.snackbar;
import static com.ixnevel.oxo.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    SharedPreferences prefs = Ui.prefs();

    MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /**
     * Fails unless the next recorded start targets the given class, and returns that intent for
     * checks on its extras; a start must have been recorded, since the intent is dereferenced.
     */
    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstStartStoresTheDefaultsAndOpensFirstUse() {
        MainActivity activity = start();
        assertEquals(109, prefs.getInt("Version", 0));
        assertEquals("Player 1", prefs.getString("Player1", null));
        assertEquals("X", prefs.getString("Player1Symbol", null));
        assertEquals("Player 2", prefs.getString("Player2", null));
        assertEquals(true, prefs.getBoolean("SkillLevelEasy", false));
        assertEquals(0, prefs.getInt("NumUses", -1));
        assertFalse(prefs.getBoolean("UserHasReviewed", true));
        // The snackbar and the heading confirm the first-use branch ran, and the Info launch
        // carries its heading and file as extras.
        assertEquals("First use; default settings stored", snackbar(activity));
        assertEquals("oXo version 109", text(activity, R.id.lblHeading));
        Intent info = next(activity, Info.class);
        assertEquals("First Time Use", info.getStringExtra("mHeading"));
        assertEquals("first_use.txt", info.getStringExtra("mFile"));
    }

    @Test
    public void aStartAfterAnotherVersionOpensWhatsNewAndTheSameVersionNothing() {
        // A stored version of 108 differs from 109, which selects the what's-new branch; the
        // review flag set here is expected to be reset.
        prefs.edit().putInt("Version", 108).putBoolean("UserHasReviewed", true).apply();
        MainActivity activity = start();
        assertEquals("whats_new.txt", next(activity, Info.class).getStringExtra("mFile"));
        assertEquals(109, prefs.getInt("Version", 0));
        assertFalse(prefs.getBoolean("UserHasReviewed", true));
        // A second start in the same test finds version 109 already stored, so no screen is
        // opened.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void theButtonsOpenTheirScreens() {
        MainActivity activity = start();
        // Starting on empty preferences opens the first-use Info screen, so that record is cleared
        // before the buttons are checked.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.btnOnePlayerGame);
        next(activity, OnePlayerGame.class);
        click(activity, R.id.btnTwoPlayerGame);
        next(activity, TwoPlayerGame.class);
        click(activity, R.id.btnSettings);
        next(activity, Settings.class);
    }

    @Test
    public void theMenuOpensHelpAboutPrivacyAndTheRatePrompt() {
        MainActivity activity = start();
        // Cleared for the same reason, so each next() call sees the launch from the menu item.
        shadowOf(activity).clearNextStartedActivities();
        menu(activity, R.id.action_help);
        assertEquals("main_info.txt", next(activity, Info.class).getStringExtra("mFile"));
        menu(activity, R.id.action_about);
        assertEquals("about.txt", next(activity, Info.class).getStringExtra("mFile"));
        menu(activity, R.id.action_privacy_policy);
        assertEquals("privacy_policy.txt", next(activity, Info.class).getStringExtra("mFile"));
        menu(activity, R.id.action_rate);
        // The rate item shows a dialog instead of starting an activity.
        assertEquals("Please Rate This App", Ui.dialogTitle());
    }
}
