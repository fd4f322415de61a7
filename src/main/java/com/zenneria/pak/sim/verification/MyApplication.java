/*
 * Static holder, extending nothing, for two interstitial ads shared by the activities: one from
 * Google Mobile Ads and one from the Audience Network SDK. The load methods build a fresh instance
 * on the application context, so no Activity is retained. They start a request and attach
 * listeners that reload after the ad closes. The show methods display an ad only when one is
 * loaded and otherwise do nothing, so a load must come before any show.
 */
package com.zenneria.pak.sim.verification;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApplication {


    public static InterstitialAd adMobInterstitial;


    /**
     * Each call discards the previous instance. A newly created one is neither loading nor loaded,
     * so the check below passes and a request starts.
     */
    public static void loadInterstitialAd(Context mContext) {
        /**
         * Loading admob interstitial
         */

        adMobInterstitial = new InterstitialAd(mContext.getApplicationContext());
        adMobInterstitial.setAdUnitId(mContext.getString(R.string.admob_intertitial_ad_id));


        if (!adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);
        }
        adMobInterstitial.setAdListener(new AdListener() {
            // Retries at once with a new request after a failed load; the int is the SDK's error
            // code.
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Full", "Full ADS Error" + i);

                super.onAdFailedToLoad(i);
                if (!adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }

            // Preloads the next ad as soon as one is closed, so a later show_interstitial call can
            // find it ready.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (!adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }

            @Override
            public void onAdLoaded() {
            }

        });
    }


    /**
     * Shows only an ad that is already loaded and never starts a load.
     */
    public static void show_interstitial(Context context) {
        if (adMobInterstitial != null) {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();

            }

        }
    }

    public static com.facebook.ads.InterstitialAd interstitialAdfb;
    /**
     * Destroys any previous instance before replacing it. Exceptions thrown while creating or
     * loading are logged and not rethrown.
     */
    public static void LoadFaceBookInterstitial(final Context mContext) {
        try {
            if (interstitialAdfb!=null)
            {
                interstitialAdfb.destroy();
            }

            interstitialAdfb = new com.facebook.ads.InterstitialAd(mContext.getApplicationContext(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            interstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloads the same instance after dismissal so the next show can succeed.
                    if (interstitialAdfb != null)
                        interstitialAdfb.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAdfb.loadAd();
        } catch (Exception e) {
            Log.e("Mobileads", "fb excep:" + e);
        }

    }

    public static void showFBInterstitialAd(Context mContext) {
        if (interstitialAdfb != null) {


            if (interstitialAdfb != null
                    && interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.show();
            }
        }

    }



}
