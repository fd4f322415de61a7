// Stand-in for Facebook Audience Network, not the real SDK: no network, every load succeeds at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Calls onAdLoaded at once on the caller's thread with no request, whereas the real SDK
        // fetches the ad and reports later.
        listener.onAdLoaded(this);
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdBodyText() {
        return "Stand-in ad body";
    }

    public String getAdSocialContext() {
        return "Stand-in social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Stand-in action";
    }

    public String getSponsoredTranslation() {
        return "Stand-in sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
    }
}
