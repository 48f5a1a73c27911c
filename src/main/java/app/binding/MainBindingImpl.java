/*
 * Binding for the main layout that maps the heading, logo and three buttons into slots 1 to 5 and
 * the root layout into slot 0, then passes them to MainLayoutBinding. It binds no data:
 * executeBindings only clears the dirty flags that the constructor set, so hasPendingBindings
 * turns false after the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.MainActivity;
import com.ixnevel.oxo.R;

public class MainBindingImpl extends MainLayoutBinding {

    /**
     * Settings is slot 3 and one-player slot 4 here, and the constructor casts read the buttons in
     * that order, so both must change together.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lblHeading, 1);
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.btnSettings, 3);
        sViewsWithIds.put(R.id.btnOnePlayerGame, 4);
        sViewsWithIds.put(R.id.btnTwoPlayerGame, 5);
    }

    public long dirtyFlags = -1;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[3]
                , (Button) bindings[5]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[0]
        );

        // Clears the tag that mapBindings used to find the root layout, then stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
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
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void setActivity(MainActivity Activity) {
    }
}
