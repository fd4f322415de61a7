/*
 * Home screen. onCreate goes full screen, adds a Google banner to adlayout and an Audience Network
 * banner to adlayout2, and, when a network is active, immediately opens AdActivity on top.
 * sim_onClick opens Cnic_Activity only when online and otherwise shows a toast. Back never leaves
 * directly: it shows the shared interstitial if one is ready, then a rate-or-exit dialog. Both
 * banner views are kept in fields so onDestroy can destroy them.
 */
package com.zenneria.pak.sim.verification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {


    InterstitialAd adMobInterstitial;
    /**
     * Set by load_ad_mob_banner and fbBanner during onCreate and destroyed in onDestroy.
     */
    AdView adViewAdMobBanner;
    com.facebook.ads.AdView adViewFbBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        load_ad_mob_banner();
        fbBanner();
        // Offline starts skip the ad screen and stay on the home screen.
        if (isNetworkAvailable()) {
            showAdActivity();
        }


    }

    public void showAdActivity()
    {
        Intent intent =new Intent(MainActivity.this, AdActivity.class);
        startActivity(intent);
    }

    public void sim_onClick(View view) {

        if (isNetworkAvailable()) {

            Intent intent1 = new Intent(MainActivity.this, Cnic_Activity.class);
            startActivity(intent1);

        } else {
            Toast.makeText(this, "No Internet Available", Toast.LENGTH_SHORT).show();
        }


    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * super.onBackPressed is not called, so back alone never closes the activity; the dialog's
     * Rate Us or Exit buttons are the way out.
     */
    @Override
    public void onBackPressed() {


        admob_interstial();

        showDialog(MainActivity.this, "", "Please Rate us with your Precious comment and Suggest us If you want any improvement");
    }

    public void showDialog(Activity activity, String title,
                           CharSequence message) {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null)
            builder.setTitle(title);

        builder.setMessage(message);
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                rateclick();
            }
        })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Exit kills the process outright rather than finishing the activity.
                        System.exit(0);

                    }
                });
        builder.show();
    }

    /**
     * Opens the store page for this app's own package through a market: URI with ACTION_VIEW.
     */
    public void rateclick() {

        final String appPackageName = getPackageName();
        String url = "market://details?id=" + appPackageName;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));



    }


    public void load_ad_mob_banner() {
        AdView mAdView = new AdView(this);
        adViewAdMobBanner = mAdView;
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Constants.getAdmobBannerId());
        RelativeLayout layout = findViewById(R.id.adlayout);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    public void fbBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Constants.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewFbBanner = adView;
        final RelativeLayout adViewLayout = findViewById(R.id.adlayout2);
        adViewLayout.addView(adView);

        adView.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // INVISIBLE on error keeps the banner's space, unlike AdActivity, where the
                // container is set to GONE.
                adViewLayout.setVisibility(View.INVISIBLE);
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
     * Does nothing until MyApplication.loadInterstitialAd has set the shared instance. If the ad
     * is ready it is shown. In both branches, loadInterstitialAd then replaces the shared field
     * with a new instance that starts its own request.
     */
    public void admob_interstial() {

        if (MyApplication.adMobInterstitial != null) {
            if (MyApplication.adMobInterstitial.isLoaded()) {
                MyApplication.adMobInterstitial.show();
                MyApplication.loadInterstitialAd(this);
            } else {
                MyApplication.loadInterstitialAd(this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Both fields are non-null here because onCreate sets them right after setContentView.
        adViewAdMobBanner.destroy();
        adViewFbBanner.destroy();
        super.onDestroy();
    }
}
