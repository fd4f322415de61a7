/*
 * Looks up how many SIMs are registered per mobile operator for a CNIC the user types. The search
 * button checks that the field is not empty and that a network is active, switches to the result
 * panel and calls getSimService. That method fills the operator TextViews from a Retrofit/Gson
 * response; when the call fails or its status is not "OK", it hides both panels and loads a lookup
 * web page in the WebView instead. Around this the screen shows a Google banner, an interstitial
 * on create, and after two seconds one more interstitial whose network alternates through the
 * "fb_ads" flag in the "MyPref" preferences.
 */
package com.zenneria.pak.sim.verification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenneria.pak.sim.verification.Model.Responsee;
import com.zenneria.pak.sim.verification.Services.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Cnic_Activity extends Activity {

    private EditText etCNIC;
    private Button btnSearch;
    private RelativeLayout webviewLayout;
    private TextView idCardNumber, MobilinkSim, TelenoreSim, UfoneSim,
            ZongSim, WaridSim, totalSim;
    private RelativeLayout lay_result, lay_input;
    private ProgressDialog progressDialog;
    private Retrofit retrofit;
    private WifiManager wifiManager;


    /**
     * Shared with the delayed runnable in showFBAd, which reads and flips the fb_ads flag.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        Boolean fbAdds = pref.getBoolean("fb_ads", true);

        // Shows the shared Google interstitial only if one is already loaded; it does not request
        // one.
        admob_interstial();
        load_ad_mob_banner2();

        idCardNumber = findViewById(R.id.idCardNumber);
        MobilinkSim = findViewById(R.id.MobilinkSim);
        TelenoreSim = findViewById(R.id.TelenoreSim);
        UfoneSim = findViewById(R.id.UfoneSim);
        ZongSim = findViewById(R.id.ZongSim);
        WaridSim = findViewById(R.id.WaridSim);
        totalSim = findViewById(R.id.TotalSim);

        btnSearch = findViewById(R.id.btnSearch);

        etCNIC = findViewById(R.id.etCNIC);

        lay_input = findViewById(R.id.lay_input);
        lay_result = findViewById(R.id.lay_result);
        webviewLayout = findViewById(R.id.webviewLayout);
        // loadingBar is declared further down and must be assigned here before showFBAd's runnable
        // hides it.
        loadingBar = findViewById(R.id.loadingBar);

        // Progress dialog
        progressDialog = new ProgressDialog(this);
        // Indeterminate spinner shown at the start of getSimService and dismissed in both the
        // success and failure callbacks.
        progressDialog.setMessage("Fetcting Records in Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // Calls built from Service resolve against this base URL, and Gson parses their JSON
        // bodies into Responsee.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://sim-service.example")
                .addConverterFactory(GsonConverterFactory.create()).build();

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only emptiness is checked: any non-empty text, for example "123", goes to the
                // service as typed.
                if (etCNIC.length() > 0) {
                    if (isNetworkAvailable()) {
                        // The input panel is swapped for the result panel before the request, so
                        // the typed CNIC is already on screen while the spinner runs.
                        lay_input.setVisibility(View.GONE);
                        lay_result.setVisibility(View.VISIBLE);
                        String cnicNo = etCNIC.getText().toString();
                        idCardNumber.setText(cnicNo);
                        getSimService(cnicNo);
                    } else {
                        // When offline, the dialog offers turning Wi-Fi on or quitting; enabling
                        // Wi-Fi does not repeat the search, so the user has to tap search again.
                        showDialog(Cnic_Activity.this, "",
                                "Internet is Disable. Do You Want to Enable The Wifi or Data Connection?");
                    }

                } else {

                    Toast.makeText(Cnic_Activity.this,
                            "Please Give Your CNIC", Toast.LENGTH_SHORT).show();

                }

            }
        });
        showFBAd();

    }


    /**
     * After 2000 ms, hides the loading overlay and picks an interstitial network from the fb_ads
     * flag (default true), storing the opposite value first. Trace: on first launch nothing is
     * stored, so true is read, false is committed and the Audience Network ad is shown if loaded.
     * The next launch reads false, commits true and shows the Google one.
     */
    public void showFBAd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadingBar.setVisibility(View.GONE);
                Boolean fbAdds = pref.getBoolean("fb_ads", true);
                if (fbAdds) {
                    // commit() writes synchronously, so the flipped value is stored before the ad
                    // call runs.
                    editor.putBoolean("fb_ads", false).commit();
                    MyApplication.showFBInterstitialAd(Cnic_Activity.this);
                } else {
                    editor.putBoolean("fb_ads", true).commit();
                    admob_interstial();
                }

            }
        }, 2000);

    }

    public void startapp() {

    }


    /**
     * Treats a network that is still connecting as available, and returns false when there is no
     * active network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Cnic_Activity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    public WebView webView;
    RelativeLayout loadingBar;

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    String url = "http://cnic-lookup.example/?subCnic=0000000000000";

    public void load_ad_mob_banner2() {
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Constants.getAdmobBannerId());
        RelativeLayout layout = findViewById(R.id.adlayout2);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void admob_interstial() {

        MyApplication.show_interstitial(Cnic_Activity.this);

    }


    /**
     * Logs the request URL, then enqueues the call so it runs off the main thread. Retrofit on
     * Android delivers both callbacks on the main thread, which lets them update views and dismiss
     * the dialog.
     */
    public void getSimService(String cnicId) {

        progressDialog.show();
        Service service = retrofit.create(Service.class);
        Call<Responsee> call = service.getData(cnicId);
        Log.e("LoginActivity", "mURL is:" + call.request().url());
        call.enqueue(new Callback<Responsee>() {
            @Override
            public void onResponse(Call<Responsee> call,
                                   Response<Responsee> response) {
                Log.e("LoginActivity", "onResponse:" + response);
                progressDialog.dismiss();

                // A non-2xx response gives a null body, so HTTP errors and any status other than
                // "OK" both fall through to the web page.
                if (response.body() != null && "OK".equals(response.body().getStatus())) {

                    MobilinkSim.setText(response.body().getMobilink());
                    TelenoreSim.setText(response.body().getTelenor());
                    UfoneSim.setText(response.body().getUfone());
                    ZongSim.setText(response.body().getZong());
                    WaridSim.setText(response.body().getWarid());
                    totalSim.setText(response.body().getTotal());

                } else {
                    showWebViewPage(cnicId);
                }

            }

            @Override
            public void onFailure(Call<Responsee> call, Throwable t) {
                Log.e("LoginActivity", "onFailure:" + t);
                progressDialog.dismiss();
                // Network or parsing failures take the same fallback as a bad status.
                showWebViewPage(cnicId);

            }
        });
    }

    /**
     * Replaces both panels with the WebView and loads the lookup page with the CNIC appended to
     * the query string as typed. JavaScript is enabled for that page, and the WebViewClient keeps
     * followed links inside this WebView instead of handing them to another app.
     */
    public void showWebViewPage(String cnicId) {

        lay_input.setVisibility(View.GONE);
        lay_result.setVisibility(View.GONE);
        webviewLayout.setVisibility(View.VISIBLE);

        webView = findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        String url = "https://cnic-lookup.example/?subCnic=" + cnicId;
        webView.loadUrl(url);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

    }

    /**
     * Show Dialog Popup
     *
     * @param activity - Calling activity
     * @param title    - Title of dialog(if null than not show)
     * @param message  - Message to show
     */
    public void showDialog(Activity activity, String title,
                           CharSequence message) {


        // A null title skips setTitle. "Enable Wifi" calls enableWifi(true), and "Exit" ends the
        // whole process with System.exit(0).
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null)
            builder.setTitle(title);

        builder.setMessage(message);
        builder.setPositiveButton("Enable Wifi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                enableWifi(true);
            }
        })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);

                    }
                });
        builder.show();
    }

    public void enableWifi(boolean enable) {

        // Uses the application context to get WifiManager, so the service is not tied to this
        // activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enable);
    }

    public void enableDataConnection() {
        // Opens the phone app's settings screen through an explicit component name, using the
        // data-roaming settings action.
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        intent.setComponent(new ComponentName(
                "com.android.phone",
                "com.android.phone.Settings"));
        startActivity(intent);
    }

}
