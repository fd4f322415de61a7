/*
 * Starts loading the Facebook interstitial through MyApplication, then opens MainActivity and
 * finishes itself, so back never returns to this screen.
 */
package com.zenneria.pak.sim.verification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.LoadFaceBookInterstitial(this);
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
