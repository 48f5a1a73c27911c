// Stand-in for the Mobile Ads SDK's banner view (an ad service, not rebuilt here): a plain view
// that shows nothing and counts the ad requests it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public int requestCount;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        requestCount++;
    }
}
