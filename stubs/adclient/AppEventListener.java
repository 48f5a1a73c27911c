// Stand-in for the Mobile Ads client's app event listener interface (an ad service, not rebuilt
// here): the binder interface that ParcelableAppEventBinder carries.
package adclient;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAppEventListener";
}
