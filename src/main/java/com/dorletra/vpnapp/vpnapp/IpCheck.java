/*
 * Shows the device's public IP address and where it is, using two network lookups in a row.
 * onCreate starts a worker thread that fetches the address as JSON through JsonFetcher.getJson.
 * The result is posted back through a Handler created on the main thread. There, lookupIpDetails
 * shows the address and starts a second worker that fetches details for it, and
 * showLocationDetails fills the city, country, region, coordinates and ISP views. The url and
 * handler fields are shared between the main thread and these workers. Two ad units are requested
 * on creation, and an interstitial is shown as soon as it loads.
 */
package com.dorletra.vpnapp.vpnapp;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.snowberry.free.arrow.vpn.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class IpCheck extends AppCompatActivity {

    Handler handler;
    InterstitialAd interstitialAd;
    TextView ipText, cityText, countryText, regionText, latitudeText, longitudeText, ispText;

    /**
     * Address the next worker thread fetches. It is assigned on the main thread before each
     * thread.start(), so the worker reads the new value.
     */
    String url;

    ProgressBar progressBar;

    /** Posted when a lookup throws: says so and stops the progress bar. */
    private final Runnable showLookupFailed = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), "No Data found", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Runs on the main thread with the first lookup's JSON. If the "ip" key is missing, getString
     * throws before any thread starts, and the catch below only logs it. In that case no second
     * lookup happens and the progress bar stays visible.
     */
    private void lookupIpDetails(JSONObject json) {
        try {
            ipText.setText(json.getString("ip"));

            // The address just shown is appended to the lookup path, and this overwrites url,
            // which held the first service's address.
            url = "http://ip-api.com/json/" + json.getString("ip");
            // A Handler created here is bound to the main thread's looper, so the runnables the
            // worker posts run where views may be touched.
            handler = new Handler();

            final Thread thread = new Thread() {

                @Override
                public void run() {
                    try {

                        // Network I/O stays on this worker thread. A null result only shows a
                        // toast and does not hide the progress bar.
                        final JSONObject json = JsonFetcher.getJson(url);
                        if (json == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "No Data found", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showLocationDetails(json);
                                }
                            });
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        handler.post(showLookupFailed);
                    }
                }
            };

            thread.start();
        } catch (Exception e) {
            Log.e("IpCheck", "One or more fields not found in the JSON data");
        }
    }

    /**
     * Each getString throws if its key is absent. Views set before the missing key keep their new
     * text, later views keep their old text, and the progress bar is not hidden because that step
     * comes last. Numeric values such as lat and lon come back as their text form from getString.
     */
    private void showLocationDetails(JSONObject json) {
        try {

            cityText.setText(json.getString("city"));
            countryText.setText(json.getString("country"));
            regionText.setText(json.getString("regionName"));
            latitudeText.setText(json.getString("lat"));
            longitudeText.setText(json.getString("lon"));
            ispText.setText(json.getString("isp"));

            progressBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            Log.e("IpCheck", "One or more fields not found in the JSON data");
        }
    }

    private void showInterstitialAd() {

        // Has no effect if the ad has not loaded. Here it is only reached from onAdLoaded, so it
        // shows the ad as soon as loading finishes.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void btnback(View view) {
        onBackPressed();
    }

    public void loadInterstitialAd() {
        // Each call builds a new ad and replaces the field. The listener shows the ad once it
        // loads, with no user action.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    public void loadAdView() {
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadBannerAd() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        // finish() and the default back handling both close this screen, returning to whatever
        // started it.
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_check);

        ipText = (TextView) findViewById(R.id.txtIp);
        cityText = (TextView) findViewById(R.id.txtCity);
        countryText = (TextView) findViewById(R.id.txtCountry);
        regionText = (TextView) findViewById(R.id.txtRegion);
        latitudeText = (TextView) findViewById(R.id.txtLatitude);
        longitudeText = (TextView) findViewById(R.id.txtLongitude);
        ispText = (TextView) findViewById(R.id.txtIsp);

        progressBar = (ProgressBar) findViewById(R.id.pbar);

        loadInterstitialAd();
        loadAdView();
        loadBannerAd();

        // First fetch the public IP, then look up its location
        url = "https://api.ipify.org/?format=json";
        // Stays visible until showLocationDetails succeeds or a lookup throws.
        progressBar.setVisibility(View.VISIBLE);
        handler = new Handler();
        // Same fetch-then-post pattern as lookupIpDetails: the worker only reads url and posts
        // results, leaving every view change to the main thread.
        final Thread thread = new Thread() {

            @Override
            public void run() {
                try {

                    final JSONObject json = JsonFetcher.getJson(url);
                    if (json == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "No Data found", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                lookupIpDetails(json);
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    handler.post(showLookupFailed);
                }
            }
        };
        thread.start();

    }
}
