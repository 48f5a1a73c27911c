/*
 * Abstract main-layout binding that keeps only the root layout of the views it receives and routes
 * variable id 1 to setActivity. It observes no fields, and invalidateAll just asks for another
 * rebind pass, whose effect depends on the subclass's executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.MainActivity;

public abstract class MainLayoutBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnOnePlayerGame
            , Button btnSettings
            , Button btnTwoPlayerGame
            , ImageView ivLogo
            , TextView lblHeading
            , RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setActivity(MainActivity activity);

    /**
     * Each binding has one variable, property 1: the id that the bindings notify.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        setActivity((MainActivity) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Unlike the info and settings bindings, this neither re-sets a stored variable nor marks
        // any flag dirty.
        requestRebind();
    }
}
