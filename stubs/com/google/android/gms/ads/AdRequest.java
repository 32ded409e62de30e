// Stand-in (stubs/) for the Google Mobile Ads SDK: no ad server here, so it serves no real ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
