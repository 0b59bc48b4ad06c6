// Stand-in for Google Mobile Ads' AdRequest: not the real library; written for this project from
// its callers. It carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
