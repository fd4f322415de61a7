// Stand-in for Google Mobile Ads, not the real SDK: no network, every load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Marks the ad as shown; it stays open until the user closes it, which never happens here. */
    public void show() {
        loaded = false;
    }
}
