// Stand-in for the Mobile Ads client's proxy (an ad service, not rebuilt here): wraps a remote
// binder as an AppEventListener.
package adclient;

import android.os.IBinder;

public class AppEventListenerProxy implements AppEventListener {
    public final IBinder remote;

    public AppEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
