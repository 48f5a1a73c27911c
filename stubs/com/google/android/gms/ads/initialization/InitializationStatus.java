// Stand-in for the Mobile Ads SDK's initialisation status (an ad service, not rebuilt here): it
// carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
