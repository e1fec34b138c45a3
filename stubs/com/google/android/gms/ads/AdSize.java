// Stand-in for the ads SDK's AdSize (an outside service, not rebuilt here): no size is computed.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize();
    }
}
