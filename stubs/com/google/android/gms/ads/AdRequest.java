/*
 * Stand-in for Google Mobile Ads' AdRequest: an empty request, as the stand-in ad service never
 * serves an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
