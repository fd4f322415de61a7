// Stand-in for the StartApp SDK, not the real SDK: it only logs what the app asks of it.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    public static void init(Context context, String developerId, String appId) {
        Log.i("StartAppAd", "init " + developerId + " " + appId);
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i("StartAppAd", "showSplash");
    }
}
