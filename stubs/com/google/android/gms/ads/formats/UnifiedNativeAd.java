// Stand-in for the Google Mobile Ads SDK's native ad: just its headline.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String mHeadline;

    public UnifiedNativeAd(String headline) {
        mHeadline = headline;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
