// Stand-in for the Google Mobile Ads SDK, which would call Google's ad network: nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
