/*
 * Reads the Country, sentBytes and receivedBytes extras from the starting intent and shows them,
 * with the byte counts formatted as sizes. Missing counts show as zero.
 */
package com.dorletra.vpnapp.vpnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.snowberry.free.arrow.vpn.R;

/**
 * Summary shown after a disconnect: the country and the bytes sent and received.
 */
public class Disconnected extends AppCompatActivity {

    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Formatter counts in units of 1000 here: 2048 sent bytes are shown as 2.05 kB, as the
        // main screen test expects.
        setContentView(R.layout.activity_disconnected);

        ((TextView) findViewById(R.id.txtCountry)).setText(getIntent().getStringExtra("Country"));
        ((TextView) findViewById(R.id.txtSent)).setText(
                Formatter.formatFileSize(this, getIntent().getLongExtra("sentBytes", 0)));
        ((TextView) findViewById(R.id.txtReceived)).setText(
                Formatter.formatFileSize(this, getIntent().getLongExtra("receivedBytes", 0)));
    }
}
