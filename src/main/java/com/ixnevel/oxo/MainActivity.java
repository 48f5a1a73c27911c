/*
 * Runs the front screen. On every creation it compares the version stored in the shared
 * preferences file with thisVersion, and that leads to first-use setup, a version-change notice or
 * nothing. First use writes default names, symbol, skill level and counters, then opens the
 * first-use text. A changed version resets UserHasReviewed and opens the what's-new text. Button
 * clicks lead to the game and settings screens, and menu items lead to Info pages or the rating
 * prompt. Settings reads and writes the same file and keys.
 */
package com.ixnevel.oxo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;

import app.binding.MainLayoutBinding;
import app.game.RateAppPrompt;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean isFirstUse;
    public String player1Name;
    public String player2Name;
    public String player1Symbol;
    public boolean skillLevelEasy;
    /**
     * This is stored under "Version" and shown in the heading label. Raising it makes the next
     * launch on an existing install take the version-changed branch.
     */
    int thisVersion = 109;
    public boolean versionChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);
        player1Name = getString(R.string.player1);
        player2Name = getString(R.string.player2);
        player1Symbol = "X";
        skillLevelEasy = true;
        prefs = getSharedPreferences("EdLOXOData", Context.MODE_PRIVATE);
        // -999 marks a Version key that was never stored, so a fresh install, or any file without
        // that key, takes the first-use branch.
        int storedVersion = prefs.getInt("Version", -999);
        if(storedVersion == -999){
            editor = prefs.edit();
            // This wipes whatever the file held before the defaults are written, so first use
            // starts from only the keys set below.
            editor.clear();
            editor.apply();
            editor.putString("Player1", player1Name);
            editor.putString("Player1Symbol", player1Symbol);
            editor.putString("Player2", player2Name);
            editor.putBoolean("SkillLevelEasy", skillLevelEasy);
            editor.putInt("NumUses", 0);
            editor.putBoolean("UserHasReviewed", false);
            isFirstUse = true;
            editor.putInt("Version", thisVersion);
            editor.apply();
            Snackbar.make(findViewById(R.id.myMainLayout), "First use; default settings stored", Snackbar.LENGTH_SHORT).show();
        } else if (storedVersion != thisVersion){
            editor = prefs.edit();
            editor.putInt("Version", thisVersion);
            editor.apply();
            versionChanged = true;
            isFirstUse = false;
        } else {
            versionChanged = false;
            isFirstUse = false;
        }
        // startActivity doesn't block, so the rest of onCreate still runs and this screen is
        // created beneath the Info page.
        if(isFirstUse) {
            Intent getFirstDialogHelpIntent = new Intent(this, Info.class);
            getFirstDialogHelpIntent.putExtra("mHeading", "First Time Use");
            getFirstDialogHelpIntent.putExtra("mFile", "first_use.txt");
            startActivity(getFirstDialogHelpIntent);
        } else if(versionChanged) {
            // Every new version sets UserHasReviewed back to false, the same value first use
            // writes.
            editor = prefs.edit();
            editor.putBoolean("UserHasReviewed", false);
            editor.apply();
            Intent intent = new Intent(this, Info.class);
            intent.putExtra("mHeading", "What's New");
            intent.putExtra("mFile", "whats_new.txt");
            startActivity(intent);
        }
        TextView versionLabel = findViewById(R.id.lblHeading);
        // The version number is passed as text to fill the OxO_version string's format argument.
        versionLabel.setText(getString(R.string.OxO_version, String.valueOf(thisVersion)));
        Button btn1 = findViewById(R.id.btnOnePlayerGame);
        btn1.setSoundEffectsEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The game buttons and the settings button share this handler; any other view id does
        // nothing.
        int caller = v.getId();
        Intent intent;
        if(caller == R.id.btnOnePlayerGame || caller == R.id.btnTwoPlayerGame) {
            if (caller == R.id.btnOnePlayerGame) {
                intent = new Intent(this, OnePlayerGame.class);

            } else {
                intent = new Intent(this, TwoPlayerGame.class);
            }
            startActivity(intent);
        } else if ( caller == R.id.btnSettings) {
            Intent settingsIntent = new Intent(this, Settings.class);
            startActivity(settingsIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.front_page_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        String heading;
        String file;
        Intent intent;
        if (id == R.id.action_help){
            intent = new Intent(this, Info.class);
            heading = "General Help";
            file = "main_info.txt";
            intent.putExtra("mHeading", heading);
            intent.putExtra("mFile", file);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_about){
            intent = new Intent(this, Info.class);
            heading = "About This App";
            file = "about.txt";
            intent.putExtra("mHeading", heading);
            intent.putExtra("mFile", file);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_privacy_policy){
            intent = new Intent(this, Info.class);
            heading = "Privacy Policy";
            file = "privacy_policy.txt";
            intent.putExtra("mHeading", heading);
            intent.putExtra("mFile", file);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_rate) {
            // Unlike the other items, this shows the rating prompt over this screen's root layout
            // instead of opening an Info page.
            new RateAppPrompt().showRateDialog(this, findViewById(R.id.myMainLayout), false);
            return true;
        }
        // Items not handled here go to the default menu handling.
        return super.onOptionsItemSelected(item);
    }
}
