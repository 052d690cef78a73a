/*
 * Shows the speed test layout, and btnback, reached from the screen's Back button, ends it as the
 * system back key would.
 */
package com.dorletra.vpnapp.vpnapp.SpeedTest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.snowberry.free.arrow.vpn.R;

/**
 * Speed test screen.
 */
public class SpeedTest extends AppCompatActivity {

    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
    }
}
