/*
 * Shows details of the current Wi-Fi connection and offers a button that opens the country list.
 * On create it binds its text and image views, starts the Hydra VPN SDK and logs in anonymously.
 * It then requests a full-screen ad, shown as soon as it loads, plus two banners. Last, it fills
 * the text views from WifiManager, so the view lookups must come before showWifiInfo, which writes
 * to them.
 */
package com.dorletra.vpnapp.vpnapp;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.snowberry.free.arrow.vpn.R;

public class WifiProtector extends AppCompatActivity {
  TextView ssidText;
  TextView strengthText;
  TextView signalLevelText;
  TextView signalStrengthText;
  TextView speedText;
  TextView ipAddressText;
  TextView macAddressText;
  TextView hiddenSsidText;

  ImageView protectedImage;
  TextView protectedText;

  Button secureButton;
  InterstitialAd interstitialAd;

  private void connectHydra() {
    // init must run before login; the config turns off network-change watching, turns on
    // captive-portal detection and sets the title of the SDK's VPN notification.
    HydraSdk.init(this, ClientInfo.newBuilder().baseUrl("https://backend.northghost.com/")
        .carrierId("YOUR_CARRIER_ID").build(), NotificationConfig.newBuilder()
        .title("Your custom free_vpn notification title").build(), HydraSDKConfig.newBuilder()
        .observeNetworkChanges(false).unsafeClient(false).captivePortal(true).build());

    // Both callbacks are empty, so this screen goes on the same way whether the anonymous login
    // succeeds or fails.
    HydraSdk.login(AuthMethod.anonymous(), new Callback<User>() {
      @Override
      public void success(User data) {
      }

      @Override
      public void failure(HydraException ex) {
      }
    });
  }

  private void showInterstitialIfReady() {

    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    }

  }

  /**
   * Wired from the layout's secure button; it opens the country list and leaves this screen on the
   * back stack.
   */
  public void btnSecure(View view) {

    Intent intent = new Intent(this, Countries.class);

    startActivity(intent);

  }

  public void btnback(View view) {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {

    finish();
    super.onBackPressed();
  }

  public void loadInterstitial() {

    interstitialAd = new InterstitialAd(getApplicationContext());
    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

    AdRequest adRequest = new AdRequest.Builder().build();

    interstitialAd.loadAd(adRequest);

    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        showInterstitialIfReady();
      }
    });

  }

  public void setupPlaceholder() {
  }

  public void showWifiInfo() {

    WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

    // RSSI is in dBm, and values closer to 0 are stronger. Through the bands, -45 gives Excellent,
    // -55 Good, -65 Fair and -85 Weak. -100 or lower matches no band and leaves the message null,
    // so the signal-strength text shows empty.
    int signalStrength = wifiInfo.getRssi();

    String signalMessage = null;

    if (signalStrength > -50) {
      signalMessage = "Excellent";
    } else if (signalStrength <= -50 && signalStrength > -60) {
      signalMessage = "Good";
    } else if (signalStrength <= -60 && signalStrength > -70) {
      signalMessage = "Fair";
    } else if (signalStrength <= -70 && signalStrength > -100) {
      signalMessage = "Weak";
    }

    // The SSID arrives wrapped in double quotes when it decodes as UTF-8; stripping every quote
    // character also removes any quotes inside the name itself.
    ssidText.setText(wifiInfo.getSSID().replace("\"", ""));
    strengthText.setText(wifiInfo.getRssi() + " dBm");
    // calculateSignalLevel with 5 levels returns 0 to 4, so the shown value runs from 0/5 to 4/5.
    signalLevelText.setText((WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5) + "/5"));
    signalStrengthText.setText(signalMessage);
    speedText.setText(wifiInfo.getLinkSpeed() + "Mbps");
    // getIpAddress gives an IPv4 address as an int in little-endian order, and formatIpAddress
    // turns it into dotted form: 0x0100A8C0 becomes 192.168.0.1.
    ipAddressText.setText(Formatter.formatIpAddress(wifiInfo.getIpAddress()));
    macAddressText.setText(wifiInfo.getMacAddress());
    // The hidden-SSID flag is shown as the text true or false.
    hiddenSsidText.setText(String.valueOf(wifiInfo.getHiddenSSID()));

  }

  public void loadAdView() {

    AdView mAdView = (AdView) findViewById(R.id.adView);

    AdRequest adRequest = new AdRequest.Builder().build();

    mAdView.loadAd(adRequest);

  }

  public void loadFacebookBanner() {

    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
    LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
    adContainer.addView(adView);
    adView.loadAd();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_wifi_protector);

    ssidText = (TextView) findViewById(R.id.txtSsid);
    strengthText = (TextView) findViewById(R.id.txtStrength);
    signalLevelText = (TextView) findViewById(R.id.txtSignalLevel);
    signalStrengthText = (TextView) findViewById(R.id.txtSignalStrength);
    speedText = (TextView) findViewById(R.id.txtSpeed);
    ipAddressText = (TextView) findViewById(R.id.txtIpAddress);
    macAddressText = (TextView) findViewById(R.id.txtMacAddress);
    hiddenSsidText = (TextView) findViewById(R.id.txtHiddenSsid);

    protectedImage = (ImageView) findViewById(R.id.imgProtected);
    protectedText = (TextView) findViewById(R.id.txtProtected);

    secureButton = (Button) findViewById(R.id.btnSecure);

    // The SDK starts before any ad loads and before the Wi-Fi details are read.
    connectHydra();

    loadInterstitial();
    loadAdView();
    loadFacebookBanner();
    setupPlaceholder();
    showWifiInfo();

  }
}
