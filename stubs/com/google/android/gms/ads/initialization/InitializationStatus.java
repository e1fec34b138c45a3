// Stand-in for the ads SDK's InitializationStatus (an outside service, not rebuilt here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
