/*
 * Robolectric tests that drive the app's screens end to end: the splash chain into the main
 * screen, the main and ad screens with their banners, and the CNIC lookup against a local SIM
 * service. Interstitials live in static fields of MyApplication, so resetAds clears them before
 * each test. The lookup test points the JVM's HTTPS proxy and trust store at that service, and
 * clearProxy removes those properties after each test so they don't reach later ones. Delays are
 * checked by advancing the main looper by set amounts, and replies arriving on other threads by
 * polling with await.
 */
package com.zenneria.pak.sim.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import simservice.SimService;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Robolectric's application; goOffline and the Wi-Fi test change its system services, and the
     * preference test reads its MyPref file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetAds() {
        // Cleared so each test starts with no interstitial left over from an earlier one, since
        // several tests assert on whether these are loaded.
        MyApplication.adMobInterstitial = null;
        MyApplication.interstitialAdfb = null;
    }

    @After
    public void clearProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    @Test
    public void launchShowsSplashThenLeadsToMainScreen() {
        // The StartApp splash shows the app name as the first child of its content view, logs
        // StartApp init with the IDs as written, and loads an AdMob interstitial.
        SplashActivityStatApp splash = Robolectric.setupActivity(SplashActivityStatApp.class);
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context.getString(R.string.app_name), title.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(
                log -> log.msg.equals("init YOUR_STARTAPP_DEVELOPER_ID YOUR_STARTAPP_APP_ID")));
        assertTrue(MyApplication.adMobInterstitial.isLoaded());

        // Back during the splash must not skip its delay: after 1900 ms nothing has started, and
        // only at 2000 ms (1900 + 100) does it open SplashActivity and finish.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the forwarded intent, the second splash loads the Facebook interstitial and
        // passes straight on to MainActivity.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
        assertTrue(MyApplication.interstitialAdfb.isAdLoaded());
    }

    @Test
    public void mainScreenShowsBannersAndOpensAdScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The main screen runs full screen with no action bar, shows an AdMob banner in adlayout
        // and a visible Facebook banner in adlayout2, and opens AdActivity by itself when online.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(main.getActionBar());
        ViewGroup adlayout = main.findViewById(R.id.adlayout);
        ViewGroup adlayout2 = main.findViewById(R.id.adlayout2);
        assertTrue(adlayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(adlayout2.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, adlayout2.getVisibility());
        assertEquals(AdActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        goOffline();
        // With no active network a new main screen starts nothing, so the ad screen opens only
        // online.
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void simButtonOpensLookupOnlineAndToastsOffline() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // getNextStartedActivity removes the intent it returns, so this drops the AdActivity start
        // made on creation and later checks see only the click's intent.
        shadowOf(main).getNextStartedActivity();
        // The SIM button is found by position, as the second child of adlayout's parent, so
        // reordering that layout breaks this test.
        View simButton = ((ViewGroup) main.findViewById(R.id.adlayout).getParent()).getChildAt(1);

        simButton.performClick();
        assertEquals(Cnic_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        goOffline();
        simButton.performClick();
        // Offline, the click starts nothing and only shows a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnMainScreenShowsInterstitialThenRateUsDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).getNextStartedActivity();
        // Loads an AdMob interstitial so that back has one to show.
        MyApplication.loadInterstitialAd(main);
        InterstitialAd loaded = MyApplication.adMobInterstitial;

        // Back shows the loaded interstitial, which clears its loaded flag, and puts a new,
        // already loaded one in the static field.
        main.onBackPressed();
        assertFalse(loaded.isLoaded());
        assertNotSame(loaded, MyApplication.adMobInterstitial);
        assertTrue(MyApplication.adMobInterstitial.isLoaded());

        // Back also opens a dialog whose Rate Us button sends a view intent for the app's market
        // details URI.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Rate Us", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button listeners are delivered through a handler on the main looper, so it is
        // idled before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zenneria.pak.sim.verification", rate.getDataString());
    }

    @Test
    public void adScreenShowsCloseButtonAfterLoadingAndBindsNativeAd() {
        AdActivity ad = Robolectric.setupActivity(AdActivity.class);
        // The ad screen shows an AdMob banner and a visible Facebook banner, and fills the native
        // ad: an ad choices view plus non-empty text in each listed field.
        assertTrue(((ViewGroup) ad.findViewById(R.id.adlayout)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        ViewGroup fbBanner = ad.findViewById(R.id.banner_container_fb2);
        assertTrue(fbBanner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, fbBanner.getVisibility());

        ViewGroup nativeAd = ad.findViewById(R.id.native_ad_container);
        assertTrue(((ViewGroup) nativeAd.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);
        for (int id : new int[]{R.id.native_ad_title, R.id.native_ad_body, R.id.native_ad_social_context,
                R.id.native_ad_sponsored_label, R.id.native_ad_call_to_action}) {
            assertFalse(((TextView) nativeAd.findViewById(id)).getText().toString().isEmpty());
        }
        assertEquals(View.VISIBLE, nativeAd.findViewById(R.id.native_ad_call_to_action).getVisibility());

        View loadingBar = ad.findViewById(R.id.loadingBar);
        View crossBtn = ad.findViewById(R.id.crossBtn);
        // The close button replaces the loading bar after 3000 ms: at 2900 ms it is still hidden,
        // 100 ms later it shows.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, loadingBar.getVisibility());
        assertEquals(View.GONE, crossBtn.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loadingBar.getVisibility());
        assertEquals(View.VISIBLE, crossBtn.getVisibility());
        // The close button and back (below) both finish the ad screen.
        crossBtn.performClick();
        assertTrue(ad.isFinishing());

        AdActivity backed = Robolectric.setupActivity(AdActivity.class);
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void lookupShowsCountsFromServiceElseTheWebPage() throws Exception {
        // Searching with no CNIC only shows a toast and keeps the input visible with no result.
        Cnic_Activity empty = Robolectric.setupActivity(Cnic_Activity.class);
        empty.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Give Your CNIC", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lay_input).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lay_result).getVisibility());

        // Makes a key store with one RSA key pair whose self-signed certificate names
        // sim-service.example; the running JDK's keytool must exit with 0.
        Path keyStore = Files.createTempDirectory("simservice").resolve("service.p12");
        assertEquals(0, new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-dname", "CN=sim-service.example", "-ext", "SAN=dns:sim-service.example",
                "-keystore", keyStore.toString(), "-storepass", "password").inheritIO().start().waitFor());
        // Port 0 lets the system pick a free port for the tunnel, read back below; closing the
        // returned socket stops the service.
        ServerSocket server = SimService.start(0, Path.of("stubs/simservice/registrations.csv"), keyStore, "password");
        // The proxy settings send the app's HTTPS traffic through the tunnel, and the same key
        // store serves as trust store so the service's certificate is accepted.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "password");
        try {
            Cnic_Activity found = search("3520212345671");
            assertEquals(View.GONE, found.findViewById(R.id.lay_input).getVisibility());
            assertEquals("3520212345671", text(found, R.id.idCardNumber));
            // The reply arrives on another thread, so wait until the total is filled before
            // checking; the expected counts 2, 1, 1, 1 and 0 add up to the total 5.
            await(() -> !text(found, R.id.TotalSim).isEmpty());
            assertEquals(View.VISIBLE, found.findViewById(R.id.lay_result).getVisibility());
            assertEquals("2", text(found, R.id.MobilinkSim));
            assertEquals("1", text(found, R.id.TelenoreSim));
            assertEquals("1", text(found, R.id.UfoneSim));
            assertEquals("1", text(found, R.id.ZongSim));
            assertEquals("0", text(found, R.id.WaridSim));
            assertEquals("5", text(found, R.id.TotalSim));

            // A CNIC with no registrations falls back to the web page.
            assertWebPage(search("1111111111111"), "1111111111111");
        } finally {
            // Closed in finally so a failed assertion does not leave the service running.
            server.close();
        }
        // With the service gone, even a registered CNIC falls back to the web page.
        assertWebPage(search("3520212345671"), "3520212345671");
    }

    @Test
    public void offlineLookupOffersToEnableWifi() {
        Cnic_Activity lookup = Robolectric.setupActivity(Cnic_Activity.class);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off and no active network make the search ask to enable Wi-Fi, and its positive
        // button turns Wi-Fi on.
        wifi.setWifiEnabled(false);
        goOffline();
        ((EditText) lookup.findViewById(R.id.etCNIC)).setText("3520212345671");
        lookup.findViewById(R.id.btnSearch).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet is Disable. Do You Want to Enable The Wifi or Data Connection?",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Enable Wifi", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void lookupScreenAlternatesFacebookAndAdMobInterstitials() {
        // The fb_ads flag alternates between lookups; each getBoolean default is the opposite of
        // the expected value, so a missing key fails the check.
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The first lookup screen, once its 2000 ms loading bar ends, shows the Facebook
        // interstitial (no longer loaded) and sets fb_ads to false.
        MyApplication.LoadFaceBookInterstitial(context);
        Cnic_Activity first = Robolectric.setupActivity(Cnic_Activity.class);
        View loadingBar = first.findViewById(R.id.loadingBar);
        assertEquals(View.VISIBLE, loadingBar.getVisibility());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loadingBar.getVisibility());
        assertFalse(pref.getBoolean("fb_ads", true));
        assertFalse(MyApplication.interstitialAdfb.isAdLoaded());

        // The second lookup, with a fresh Facebook interstitial loaded, leaves it loaded and sets
        // fb_ads back to true.
        MyApplication.LoadFaceBookInterstitial(context);
        Robolectric.setupActivity(Cnic_Activity.class);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(pref.getBoolean("fb_ads", false));
        assertTrue(MyApplication.interstitialAdfb.isAdLoaded());
    }

    private void goOffline() {
        // A null active network is what the app treats as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Opens a new lookup screen, types the CNIC and presses search; the caller checks or waits for
     * the result.
     */
    private static Cnic_Activity search(String cnic) {
        Cnic_Activity lookup = Robolectric.setupActivity(Cnic_Activity.class);
        ((EditText) lookup.findViewById(R.id.etCNIC)).setText(cnic);
        lookup.findViewById(R.id.btnSearch).performClick();
        return lookup;
    }

    private static String text(Cnic_Activity lookup, int id) {
        return ((TextView) lookup.findViewById(id)).getText().toString();
    }

    private static void assertWebPage(Cnic_Activity lookup, String cnic) throws InterruptedException {
        WebView webView = lookup.findViewById(R.id.webView);
        // The fallback load also follows the reply from another thread, so wait for a URL, then
        // expect the lookup page with the CNIC as subCnic and the result panel hidden.
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("https://cnic-lookup.example/?subCnic=" + cnic, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, lookup.findViewById(R.id.lay_result).getVisibility());
        assertEquals(View.VISIBLE, lookup.findViewById(R.id.webviewLayout).getVisibility());
    }

    /** Idles the main looper until the service's reply has been handled there, for ten seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms so the reply thread can run, then idles the main looper to run
        // what it posted; the final assertion fails the test on timeout instead of returning
        // quietly.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
