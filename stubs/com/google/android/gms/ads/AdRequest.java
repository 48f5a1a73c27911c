// Stand-in for the Mobile Ads SDK's ad request (an ad service, not rebuilt here): it carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
