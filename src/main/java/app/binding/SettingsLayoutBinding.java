/*
 * Abstract binding for the settings screen that stores the buttons, root layout, radio buttons and
 * name fields the concrete binding passes in, and routes variable id 1 to setSettings. No fields
 * are observed, and invalidateAll re-sets the current Settings so the subclass flags itself dirty
 * and rebinds its click listeners.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.Settings;

public abstract class SettingsLayoutBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button restoreDefaultsButton;
    public final Button saveButton;
    public final RelativeLayout rootLayout;
    public final RadioButton player1Symbol1Radio;
    public final RadioButton player1Symbol2Radio;
    public final RadioButton player2Symbol1Radio;
    public final RadioButton player2Symbol2Radio;
    public final RadioButton skillLevel1Radio;
    public final RadioButton skillLevel2Radio;
    public final EditText player1NameField;
    public final EditText player2NameField;
    /**
     * Last Settings given to setSettings; the subclass reads it in executeBindings, and
     * invalidateAll passes it back in.
     */
    public Settings mSettings;

    /**
     * Of the 23 views passed in, only 12 are kept as fields: three buttons, the root layout, six
     * radio buttons and two name fields; labels, linear layouts and radio groups are not stored.
     * Parameter order must match the casts in SettingsLayoutBindingImpl.
     */
    public SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button cancelButton
            , Button restoreDefaultsButton
            , Button saveButton
            , TextView lblPlayer1Name
            , TextView lblPlayer2Name
            , LinearLayout ll1
            , LinearLayout ll1a
            , LinearLayout ll2
            , LinearLayout ll2a
            , LinearLayout ll3
            , LinearLayout ll4
            , RelativeLayout rootLayout
            , RadioButton rp1Symbol1
            , RadioButton rp1Symbol2
            , RadioButton rp2Symbol1
            , RadioButton rp2Symbol2
            , RadioButton rpSkillLevel1
            , RadioButton rpSkillLevel2
            , RadioGroup rg1Symbol
            , RadioGroup rg2Symbol
            , RadioGroup rgSkillLevel
            , EditText txtPlayer1Name
            , EditText txtPlayer2Name
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.restoreDefaultsButton = restoreDefaultsButton;
        this.saveButton = saveButton;
        this.rootLayout = rootLayout;
        // The rp1 and rp2 radio buttons become the player1 and player2 symbol fields; the subclass
        // wires both buttons of each pair to one shared listener.
        this.player1Symbol1Radio = rp1Symbol1;
        this.player1Symbol2Radio = rp1Symbol2;
        this.player2Symbol1Radio = rp2Symbol1;
        this.player2Symbol2Radio = rp2Symbol2;
        this.skillLevel1Radio = rpSkillLevel1;
        this.skillLevel2Radio = rpSkillLevel2;
        this.player1NameField = txtPlayer1Name;
        this.player2NameField = txtPlayer2Name;
    }

    public abstract void setSettings(Settings settings);

    /**
     * Each binding has one variable, property 1: the id that the bindings notify.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        setSettings((Settings) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        setSettings(mSettings);
    }
}
