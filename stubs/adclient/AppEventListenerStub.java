// Stand-in for the Mobile Ads client's local listener base (an ad service, not rebuilt here): a
// binder that answers queryLocalInterface with itself.
package adclient;

import android.os.Binder;
import android.os.IBinder;

public abstract class AppEventListenerStub extends Binder implements AppEventListener {
    public AppEventListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
