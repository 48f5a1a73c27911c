/*
 * Abstract binding for the info layout that holds the close button and the two text views, and
 * routes the single data variable to setInfo, which subclasses implement. Field changes never
 * trigger a rebind, and invalidateAll re-sets the current Info so the subclass marks itself dirty
 * and rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.Info;

public abstract class InfoLayoutBinding extends ViewDataBinding {
    public final Button closeButton;
    public final TextView bodyText;
    public final TextView headingText;
    /**
     * Last Info passed to setInfo; invalidateAll passes it back in.
     */
    public Info mInfo;

    public InfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout LL1,
            Button closeButton, TextView txtBody, TextView txtHeading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.bodyText = txtBody;
        this.headingText = txtHeading;
    }

    public abstract void setInfo(Info info);

    /**
     * Each binding has one variable, property 1: the id that the bindings notify.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        setInfo((Info) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        setInfo(mInfo);
    }
}
