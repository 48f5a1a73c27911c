/*
 * Edits the two player names, player 1's symbol and the skill level, all kept in the same
 * preferences file that MainActivity sets up. On creation the stored values are loaded into the
 * text fields and radio buttons. The radio handlers keep the two symbol groups opposite and clear
 * changesSaved on any real change, and saveSettings writes the values back. Back is refused while
 * changes are unsaved, but cancelChanges leaves without saving. Only player 1's symbol is stored,
 * and player 2 always gets the other symbol.
 */
package com.ixnevel.oxo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;

import app.game.RateAppPrompt;

import app.binding.SettingsLayoutBinding;

public class Settings extends AppCompatActivity {

    public EditText player1Edit;
    public EditText player2Edit;
    public RadioButton player1XRadio;
    public RadioButton player1ORadio;
    public RadioButton player2XRadio;
    public RadioButton player2ORadio;
    public RadioButton skillEasyRadio;
    public RadioButton skillHardRadio;
    public String player1Symbol;
    public String player2Symbol;
    public String player1Name;
    public String player2Name;
    public boolean skillLevelEasy;
    /**
     * Starts true because the loaded values match what is stored. The radio handlers and
     * restoreDefaults set it false, and saveSettings sets it true again. Typing in a name field
     * doesn't change it.
     */
    public boolean changesSaved = true;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public SettingsLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restore preferences

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.setSettings(this);
        player1Name = getString(R.string.player1);
        player2Name = getString(R.string.player2);
        player1Symbol = "X";
        player2Symbol = "O";
        skillLevelEasy = true;
        prefs = getSharedPreferences("EdLOXOData", Context.MODE_PRIVATE);
        player1Name = prefs.getString("Player1", player1Name);
        player1Symbol = prefs.getString("Player1Symbol", player1Symbol);
        player2Name = prefs.getString("Player2", player2Name);
        // Player 2's symbol is derived, never read from storage. For example, a stored "O" for
        // player 1 gives player 2 "X", and any value other than "X" also gives player 2 "X".
        player2Symbol = player1Symbol.equals("X") ? "O" : "X";
        skillLevelEasy = prefs.getBoolean("SkillLevelEasy", skillLevelEasy);
        player1Edit = binding.player1NameField;
        player2Edit = binding.player2NameField;
        // Going by how they are used below, the Symbol2 radios stand for X and the Symbol1 radios
        // stand for O.
        player1XRadio = binding.player1Symbol2Radio;
        player1ORadio = binding.player1Symbol1Radio;
        player2XRadio = binding.player2Symbol2Radio;
        player2ORadio = binding.player2Symbol1Radio;
        skillEasyRadio = binding.skillLevel1Radio;
        skillHardRadio = binding.skillLevel2Radio;
        player1Edit.setText(player1Name);
        player2Edit.setText(player2Name);
        // Player 2's group is checked on the symbol opposite to player 1's, so the two groups
        // start out consistent.
        if (player1Symbol.equals("X")) {
            player1XRadio.setChecked(true);
            player2ORadio.setChecked(true);
        } else {
            player1ORadio.setChecked(true);
            player2XRadio.setChecked(true);
        }
        if (skillLevelEasy) {
            skillEasyRadio.setChecked(true);
        } else {
            skillHardRadio.setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basic_menu, menu);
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
            heading = "Settings Help";
            file = "settings_help.txt";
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
            new RateAppPrompt().showRateDialog(this, binding.rootLayout, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls the superclass back handling directly, which skips the unsaved-changes check in
     * onBackPressed, so any edits are dropped.
     */
    public void cancelChanges(View v) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While changes are unsaved, back only shows a reminder and the screen stays open.
        if(changesSaved){
            super.onBackPressed();
        } else {
            Snackbar.make(binding.rootLayout, "You haven't saved your changes. Press Cancel if you want to discard them.",
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    public void restoreDefaults(View v) {
        // Each setting is reset only when it differs from its default. If everything already
        // matches, changesSaved stays true and the message says these are the defaults.
        if (!player1Edit.getText().toString().equals(getString(R.string.player1))) {
            player1Edit.setText(getString(R.string.player1));
            player1Name = player1Edit.getText().toString();
            changesSaved = false;
        }
        if (!player2Edit.getText().toString().equals(getString(R.string.player2))) {
            player2Edit.setText(getString(R.string.player2));
            player2Name = player2Edit.getText().toString();
            changesSaved = false;
        }
        // The default symbols are X for player 1 and O for player 2. Both radios and both symbol
        // fields are set together so they stay opposite.
        if (!player1XRadio.isChecked()) {
            player1XRadio.setChecked(true);
            player1Symbol = "X";
            player2ORadio.setChecked(true);
            player2Symbol = "O";
            changesSaved = false;
        }
        if (!skillEasyRadio.isChecked()) {
            skillEasyRadio.setChecked(true);
            skillLevelEasy = true;
            changesSaved = false;
        }
        Snackbar.make(binding.rootLayout, changesSaved ?"These are the defaults":"Defaults have been restored",
                Snackbar.LENGTH_SHORT).show();
    }

    public void saveSettings(View v) {
        // Names are taken from the text fields at save time, while the symbol and skill come from
        // the fields that the radio handlers keep up to date.
        player1Name = player1Edit.getText().toString();
        player2Name = player2Edit.getText().toString();
        editor = prefs.edit();
        editor.putString("Player1", player1Name);
        editor.putString("Player1Symbol", player1Symbol);
        editor.putString("Player2", player2Name);
        editor.putBoolean("SkillLevelEasy", skillLevelEasy);
        editor.apply();
        Snackbar.make(binding.rootLayout, "Your settings have been saved",
                Snackbar.LENGTH_SHORT).show();
        changesSaved = true;
    }

    /**
     * Handles player 1's X and O radios. When the checked radio differs from the current symbol,
     * both symbols swap and player 2's matching radio is checked, which keeps the groups opposite.
     * Clicking the symbol already held changes nothing.
     */
    public void onRg1SymbolClicked(View view) {
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.rb1X:
                if (checked) {
                    if (player1Symbol.equals("O")) {
                        changesSaved = false;
                        player1Symbol = "X";
                        player2Symbol = "O";
                        player2ORadio.setChecked(true);
                    }
                }
                break;
            case R.id.rb1O:
                if (checked) {
                    if (player1Symbol.equals("X")) {
                        changesSaved = false;
                        player1Symbol = "O";
                        player2Symbol = "X";
                        player2XRadio.setChecked(true);
                    }
                }
                break;
        }
    }

    /**
     * Mirrors onRg1SymbolClicked for player 2's group. For example, picking X for player 2 while
     * it holds O makes player 1's symbol O and checks player1ORadio.
     */
    public void onRg2SymbolClicked(View view) {
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.rb2X:
                if (checked) {
                    if (player2Symbol.equals("O")) {
                        changesSaved = false;
                        player2Symbol = "X";
                        player1Symbol = "O";
                        player1ORadio.setChecked(true);
                    }
                }
                break;
            case R.id.rb2O:
                if (checked) {
                    if (player2Symbol.equals("X")) {
                        changesSaved = false;
                        player2Symbol = "O";
                        player1Symbol = "X";
                        player1XRadio.setChecked(true);
                    }
                }
                break;
        }
    }

    /**
     * Only a change away from the current level marks the settings unsaved; clicking the level
     * already selected does nothing.
     */
    public void onRgSkillLevelClicked(View view) {
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.rbEasy:
                if (checked) {
                    if (!skillLevelEasy) {
                        changesSaved = false;
                        skillLevelEasy = true;
                    }
                }
                break;
            case R.id.rbHard:
                if (checked) {
                    if (skillLevelEasy) {
                        changesSaved = false;
                        skillLevelEasy = false;
                    }
                }
                break;
        }
    }
}
