/*
 * Shows a title-less portrait splash, starts the StartApp SDK with its splash ad, preloads an
 * interstitial, then after two seconds opens SplashActivity and closes itself.
 */
package com.zenneria.pak.sim.verification;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.startapp.android.publish.StartAppAd;

public class SplashActivityStatApp extends Activity {
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splashstatapp);

        StartAppAd.init(this, getString(R.string.startapp_developer_id), getString(R.string.startapp_app_id));
        StartAppAd.showSplash(this, savedInstanceState);
        MyApplication.loadInterstitialAd(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivityStatApp.this, SplashActivity.class);
                startActivity(i);
                // Finishing here keeps this screen off the back stack.
                finish();
            }
        }, 2000);
    }

    /**
     * The empty body makes Back do nothing during the two-second wait.
     */
    @Override
    public void onBackPressed() {
    }
}
