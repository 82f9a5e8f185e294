/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd. The stand-in ad service never delivers one.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
