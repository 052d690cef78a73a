/*
 * Shows a short protection animation and then moves to WifiProtector. onCreate loads ads and an
 * animated image, starts a ValueAnimator that reveals three rows in turn, and posts a redirect to
 * run 8 seconds later. The allowRedirect flag decides whether that delayed runnable opens
 * WifiProtector; the runnable finishes this screen either way.
 */
package com.dorletra.vpnapp.vpnapp;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.snowberry.free.arrow.vpn.R;

public class Protoctor extends AppCompatActivity {

    /**
     * Cleared by back navigation and by onDestroy, so the delayed redirect is skipped but the
     * screen still finishes.
     */
    boolean allowRedirect = true;
    ValueAnimator valueAnimator;
    LinearLayout layout1, layout2, layout3;

    // Reveals the three rows one after another as the animated value advances
    private void startRevealAnimation() {
        // The value runs from 0 to 999 over 999000 ms with a linear interpolator, so it rises by
        // one about every 1000 ms. With value % 60, the rows appear near 2, 4 and 6 seconds,
        // before the 8-second redirect.
        valueAnimator = ValueAnimator.ofInt(999);
        valueAnimator.setDuration(999000).setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                int second = value % 60;

                // The listener fires on every animation frame, so a row may be made visible
                // several times while the value stays at 2, 4 or 6. Repeated calls have no further
                // effect.
                if (second == 2) {
                    layout1.setVisibility(View.VISIBLE);
                } else if (second == 4) {
                    layout2.setVisibility(View.VISIBLE);
                } else if (second == 6) {
                    layout3.setVisibility(View.VISIBLE);
                }
            }
        });

        valueAnimator.start();
    }

    public void btnback(View view) {
        allowRedirect = false;
        onBackPressed();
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
        allowRedirect = false;
        // The flag is cleared before finishing, so the pending runnable will not start
        // WifiProtector.
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // A recreated screen posts its own redirect, so this one's is skipped; its reveal stops.
        allowRedirect = false;
        // valueAnimator is assigned in onCreate through startRevealAnimation, so it exists by the
        // time this runs.
        valueAnimator.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protoctor);

        layout1 = (LinearLayout) findViewById(R.id.l1);
        layout2 = (LinearLayout) findViewById(R.id.l2);
        layout3 = (LinearLayout) findViewById(R.id.l3);

        ImageView imageView = (ImageView) findViewById(R.id.img);

        loadAdView();
        loadBannerAd();

        RequestManager requestManager = Glide.with(getApplicationContext());
                requestManager.load(R.drawable.mixed5).placeholder(R.drawable.mixed5).into(imageView);

                startRevealAnimation();
                // The Handler is created on the main thread, so the redirect runs there 8000 ms
                // after creation. It calls finish() even when allowRedirect has been cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (allowRedirect) {
                            Intent intent = new Intent(Protoctor.this, WifiProtector.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, 8000);
            }

    }
