// Stand-in for Google Mobile Ads, not the real SDK: no network, every load succeeds at once.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
