// Stand-in for the ads SDK's AdListener (an outside service, not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
