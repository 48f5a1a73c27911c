// Stand-in for the Mobile Ads SDK's entry point (an ad service, not rebuilt here): initialising
// reaches no server and reports completion to the listener at once.
package com.google.android.gms.ads;

import android.content.Context;

import events.Event;
import events.EventListener;

public class MobileAds {
    public static void initialize(Context context, EventListener listener) {
        listener.onEvent(new Event());
    }
}
