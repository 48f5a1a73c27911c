/*
 * Concrete settings binding that fills a 23-slot view array, passes it to SettingsLayoutBinding,
 * and keeps a dirty bitmask that the constructor and setSettings raise and executeBindings clears.
 * On each rebind with a Settings object, six reusable listener objects are pointed at it. They are
 * attached to the cancel, restore-defaults and save buttons and to the three radio pairs, so every
 * tap calls the matching Settings method with the tapped view. The two radio buttons of a pair
 * share one listener instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.Settings;

public class SettingsLayoutBindingImpl extends SettingsLayoutBinding {

    /**
     * Assigns slots 10 to 22 to views found by id; slot 0 is the root layout and slots 1 to 9 hold
     * the buttons and radio buttons, which the constructor reads by position.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ixnevel.oxo.R.id.ll1, 10);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.ll1a, 11);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.lblPlayer1Name, 12);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.txtPlayer1Name, 13);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.rg1Symbol, 14);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.ll2, 15);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.ll2a, 16);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.lblPlayer2Name, 17);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.txtPlayer2Name, 18);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.rg2Symbol, 19);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.ll3, 20);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.rgSkillLevel, 21);
        sViewsWithIds.put(com.ixnevel.oxo.R.id.ll4, 22);
    }
    /**
     * Each listener is created on the first bind with a non-null Settings and reused afterwards;
     * executeBindings only rewrites its settings field.
     */
    public SaveClickListener saveListener;
    public RestoreDefaultsClickListener restoreDefaultsListener;
    public Player1SymbolClickListener player1SymbolListener;
    public Player2SymbolClickListener player2SymbolListener;
    public SkillLevelClickListener skillLevelListener;
    public CancelClickListener cancelListener;

    /**
     * Bit 0x1 means setSettings was called and bit 0x2 marks the initial bind set in the
     * constructor; both are consumed together under mask 0x3.
     */
    public long dirtyFlags = -1;

    public SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 slots: the root at 0, nine buttons and radio buttons at 1 to 9, and thirteen
        // id-mapped views at 10 to 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: cancel is 9, restore defaults 7 and save 8. Within each
        // symbol pair the first radio comes from the higher slot (2 then 1, 4 then 3), while the
        // skill-level pair is 5 then 6.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[22]
                , (RelativeLayout) bindings[0]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[1]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[6]
                , (RadioGroup) bindings[14]
                , (RadioGroup) bindings[19]
                , (RadioGroup) bindings[21]
                , (EditText) bindings[13]
                , (EditText) bindings[18]
        );

        // The tags on the ten position-mapped views are cleared after mapping, and this binding is
        // stored on the root view so it can be found from the view.
        this.cancelButton.setTag(null);
        this.restoreDefaultsButton.setTag(null);
        this.saveButton.setTag(null);
        this.rootLayout.setTag(null);
        this.player1Symbol1Radio.setTag(null);
        this.player1Symbol2Radio.setTag(null);
        this.player2Symbol1Radio.setTag(null);
        this.player2Symbol2Radio.setTag(null);
        this.skillLevel1Radio.setTag(null);
        this.skillLevel2Radio.setTag(null);
        root.setTag(com.ixnevel.oxo.R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so a setSettings call during the rest of
        // this method raises a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Settings settings = mSettings;
        Player1SymbolClickListener settingsOnRg1SymbolClickedAndroidViewView = null;
        RestoreDefaultsClickListener settingsRestoreDefaultsAndroidViewView = null;
        CancelClickListener settingsCancelChangesAndroidViewView = null;
        Player2SymbolClickListener settingsOnRg2SymbolClickedAndroidViewView = null;
        SaveClickListener settingsSaveSettingsAndroidViewView = null;
        SkillLevelClickListener settingsOnRgSkillLevelClickedAndroidViewView = null;

        // With either bit set and Settings non-null, each listener is fetched or created and
        // pointed at the current Settings; with a null Settings all six locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (settings != null) {
                    settingsOnRg1SymbolClickedAndroidViewView = (player1SymbolListener == null) ? (player1SymbolListener = new Player1SymbolClickListener()) : player1SymbolListener;
                    settingsOnRg1SymbolClickedAndroidViewView.settings = settings;
                    settingsRestoreDefaultsAndroidViewView = (restoreDefaultsListener == null) ? (restoreDefaultsListener = new RestoreDefaultsClickListener()) : restoreDefaultsListener;
                    settingsRestoreDefaultsAndroidViewView.settings = settings;
                    settingsCancelChangesAndroidViewView = (cancelListener == null) ? (cancelListener = new CancelClickListener()) : cancelListener;
                    settingsCancelChangesAndroidViewView.settings = settings;
                    settingsOnRg2SymbolClickedAndroidViewView = (player2SymbolListener == null) ? (player2SymbolListener = new Player2SymbolClickListener()) : player2SymbolListener;
                    settingsOnRg2SymbolClickedAndroidViewView.settings = settings;
                    settingsSaveSettingsAndroidViewView = (saveListener == null) ? (saveListener = new SaveClickListener()) : saveListener;
                    settingsSaveSettingsAndroidViewView.settings = settings;
                    settingsOnRgSkillLevelClickedAndroidViewView = (skillLevelListener == null) ? (skillLevelListener = new SkillLevelClickListener()) : skillLevelListener;
                    settingsOnRgSkillLevelClickedAndroidViewView.settings = settings;
                }
        }
        // Null listeners are attached as they are, which clears the click handlers. Example:
        // setSettings(null) raises bit 0x1, the next pass sees 0x1 & 0x3 != 0, and all nine views
        // lose their handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelButton.setOnClickListener(settingsCancelChangesAndroidViewView);
            this.restoreDefaultsButton.setOnClickListener(settingsRestoreDefaultsAndroidViewView);
            this.saveButton.setOnClickListener(settingsSaveSettingsAndroidViewView);
            // Both symbol radios of player 1 share one listener, so onRg1SymbolClicked gets
            // whichever radio was tapped as its argument.
            this.player1Symbol1Radio.setOnClickListener(settingsOnRg1SymbolClickedAndroidViewView);
            this.player1Symbol2Radio.setOnClickListener(settingsOnRg1SymbolClickedAndroidViewView);
            this.player2Symbol1Radio.setOnClickListener(settingsOnRg2SymbolClickedAndroidViewView);
            this.player2Symbol2Radio.setOnClickListener(settingsOnRg2SymbolClickedAndroidViewView);
            this.skillLevel1Radio.setOnClickListener(settingsOnRgSkillLevelClickedAndroidViewView);
            this.skillLevel2Radio.setOnClickListener(settingsOnRgSkillLevelClickedAndroidViewView);
        }
    }

    @Override
    public void setSettings(Settings Settings) {
        // The field is assigned before the flag is raised and a rebind is requested, so the next
        // executeBindings reads the new value; notifyPropertyChanged(1) informs observers of
        // property id 1.
        this.mSettings = Settings;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Each nested listener keeps the Settings assigned at the last bind and forwards the tapped
     * view to one Settings method; it is only attached to views while that Settings is non-null.
     */
    public static class Player1SymbolClickListener implements android.view.View.OnClickListener{
        public Settings settings;

        @Override
        public void onClick(android.view.View arg0) {
            this.settings.onRg1SymbolClicked(arg0);
        }
    }

    public static class RestoreDefaultsClickListener implements android.view.View.OnClickListener{
        public Settings settings;

        @Override
        public void onClick(android.view.View arg0) {
            this.settings.restoreDefaults(arg0);
        }
    }

    public static class CancelClickListener implements android.view.View.OnClickListener{
        public Settings settings;

        @Override
        public void onClick(android.view.View arg0) {
            this.settings.cancelChanges(arg0);
        }
    }

    public static class Player2SymbolClickListener implements android.view.View.OnClickListener{
        public Settings settings;

        @Override
        public void onClick(android.view.View arg0) {
            this.settings.onRg2SymbolClicked(arg0);
        }
    }

    public static class SaveClickListener implements android.view.View.OnClickListener{
        public Settings settings;

        @Override
        public void onClick(android.view.View arg0) {
            this.settings.saveSettings(arg0);
        }
    }

    public static class SkillLevelClickListener implements android.view.View.OnClickListener{
        public Settings settings;

        @Override
        public void onClick(android.view.View arg0) {
            this.settings.onRgSkillLevelClicked(arg0);
        }
    }
}
