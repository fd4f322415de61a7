/*
 * Shows a full-screen ad page. onCreate adds a Google Mobile Ads banner and an Audience Network
 * banner, covers the screen with a loading overlay, and requests an Audience Network native ad.
 * When that ad loads, FaceNativeAd's callback renders it into native_ad_container through
 * showNativeAd. Three seconds after start, a handler posted by showFBAd hides the overlay and
 * reveals the close button, and that button finishes the activity. The static mCurrentActivity
 * points at the most recently created instance until that same instance is destroyed.
 */
package com.zenneria.pak.sim.verification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends Activity {

    RelativeLayout adlayout,loadingBar;
    /**
     * Close button; it stays GONE until the delayed runnable in showFBAd makes it visible, so it
     * cannot dismiss the screen during the first 3000 ms.
     */
    ImageView crossBtn;
    private LinearLayout adView;

    ImageView adImg,adImg2;

    /**
     * Kept in a field so the load callback hands the very NativeAd instance that was requested to
     * showNativeAd.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdContainer ;

    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to the instance being
     * destroyed.
     */
    public static AdActivity mCurrentActivity = null;
    public static AdActivity getmCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mCurrentActivity = this;
        // Both banner helpers find their containers with findViewById, so they must run after
        // setContentView.
        load_ad_mob_banner();
        fbBanner();
        loadingBar=findViewById(R.id.loadingBar);
        loadingBar.setVisibility(View.VISIBLE);
        RelativeLayout adlayout=findViewById(R.id.adlayout);
        crossBtn=findViewById(R.id.crossBtn);
        adImg=findViewById(R.id.adImg);
        // Hidden before its listener is attached; showFBAd's runnable is the only code here that
        // shows it again.
        crossBtn.setVisibility(View.GONE);
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showFBAd();
        FaceNativeAd();

    }

    public void load_ad_mob_banner()
    {
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Constants.getAdmobBannerId());
        RelativeLayout layout = findViewById(R.id.adlayout);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }





    public void showFBAd()
    {

        // The Handler binds to the main thread's looper because onCreate runs there, so the
        // runnable can change views directly; 3000 ms is the wait before the close button appears.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadingBar.setVisibility(View.GONE);
                crossBtn.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    public void fbBanner()
    {
        // The 50dp-high banner is added to banner_container_fb2 before loading. The listener hides
        // that container with GONE on error and shows it on load, so a failed ad takes no space.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,Constants.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        final RelativeLayout adViewLayout = findViewById(R.id.banner_container_fb2);
        adViewLayout.addView(adView);

        adView.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                adViewLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adViewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        adView.loadAd();

    }

    /**
     * Starts an asynchronous native ad request. Only onAdLoaded acts: it looks up the container at
     * that moment and renders into it. Errors are just logged and leave the container empty.
     */
    private void FaceNativeAd() {
        Log.e("SettingActivity","FaceBookNative:");
        nativeAd = new NativeAd(this, Constants.getFbNativeId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("SettingActivity","FaceBookNative:"+adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = findViewById(R.id.native_ad_container);
                showNativeAd(AdActivity.this,nativeAd,nativeAdContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    /**
     * Unregisters any earlier view binding of the ad, then inflates native_ad_layout without
     * attaching it and adds it to nativeAdLayout itself, so each call appends one more inflated
     * view. The ad-choices container is cleared before the AdOptionsView goes in at index 0, and
     * the text fields are filled from the ad's metadata. Last, the title and call-to-action are
     * registered as the clickable views together with the media and icon views.
     */
    public static void showNativeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);

        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Back closes the screen at any time, even while the close button is still hidden.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // If an older instance is destroyed after a newer one was created, the newer reference
        // stays in place.
        if (mCurrentActivity == this) {
            mCurrentActivity = null;
        }
        super.onDestroy();
    }
}
