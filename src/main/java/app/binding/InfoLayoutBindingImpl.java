/*
 * Concrete info-layout binding that maps the inflated views into slots and keeps a dirty bitmask,
 * which the constructor and setInfo raise and executeBindings consumes. On each rebind with an
 * Info present, one reusable CloseClickListener is pointed at that Info and attached to the close
 * button, so a tap calls the Info's closeWindow with the tapped view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.Info;
import com.ixnevel.oxo.R;

public class InfoLayoutBindingImpl extends InfoLayoutBinding {

    /**
     * Assigns slots 2 to 4 of the mapBindings array to these ids; slot 0 is the root ScrollView
     * and slot 1 the close button, as the constructor casts show.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.LL1, 2);
        sViewsWithIds.put(R.id.txtHeading, 3);
        sViewsWithIds.put(R.id.txtBody, 4);
    }
    public CloseClickListener closeListener;

    /**
     * Bit 0x1 marks a changed Info and 0x2 the initial full bind; executeBindings tests both with
     * mask 0x3 and then resets the value to 0.
     */
    public long dirtyFlags = -1;

    public InfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private InfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (Button) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );

        this.closeButton.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Info info = mInfo;
        CloseClickListener infoCloseClickListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (info != null) {
                    // The listener is created once and reused; each rebind only swaps its info
                    // reference.
                    infoCloseClickListenerAndroidViewViewOnClickListener = (closeListener == null) ? (closeListener = new CloseClickListener()) : closeListener;
                    infoCloseClickListenerAndroidViewViewOnClickListener.info = info;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null Info the listener stays null, so this removes any click handler from the
            // button.
            this.closeButton.setOnClickListener(infoCloseClickListenerAndroidViewViewOnClickListener);
        }
    }

    @Override
    public void setInfo(Info Info) {
        this.mInfo = Info;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public static class CloseClickListener implements android.view.View.OnClickListener{
        public Info info;

        @Override
        public void onClick(android.view.View arg0) {
            this.info.closeWindow(arg0);
        }
    }
}
