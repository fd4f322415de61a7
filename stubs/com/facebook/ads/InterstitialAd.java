// Stand-in for Facebook Audience Network, not the real SDK: no network, every load succeeds at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Marks the ad as shown; it stays open until the user closes it, which never happens here. */
    public void show() {
        loaded = false;
    }

    public void destroy() {
    }
}
