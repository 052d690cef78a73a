/*
 * Shows three switches whose states are saved as "enabled" or "disabled" under the keys status,
 * status2 and status3 of the Switch_Status preferences, and restores them when the screen opens.
 * Turning any switch on posts one notification, ID 0, whose custom layout has four shortcut images
 * that open other screens. Turning any switch off cancels that same ID, so switching one off
 * removes the notification even while another is still on. On create the screen also requests a
 * full-screen ad, which is shown as soon as it loads, and two banners.
 */
package com.dorletra.vpnapp.vpnapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Switch;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.snowberry.free.arrow.vpn.R;
import com.dorletra.vpnapp.vpnapp.SpeedTest.SpeedTest;

public class Settings extends AppCompatActivity {

  InterstitialAd interstitialAd;

  /**
   * Called from the interstitial's load callback; the isLoaded check keeps show from running on an
   * ad that is not ready.
   */
  private void showInterstitialIfReady() {

    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    }

  }

  public void btnback(View view) {
    onBackPressed();
  }

  /**
   * Both finish and the default back handling end this activity; btnback routes the on-screen back
   * button here.
   */
  @Override
  public void onBackPressed() {
    finish();
    super.onBackPressed();
  }

  public void showNotification() {
    Context context = getApplicationContext();

    // All four intents use request code 0 and no flags, yet stay distinct because each targets a
    // different activity class, which PendingIntent counts when matching intents.
    PendingIntent speedTestIntent = PendingIntent.getActivity(this, 0, new Intent(this, SpeedTest.class), 0);
    PendingIntent ipCheckIntent = PendingIntent.getActivity(this, 0, new Intent(this, IpCheck.class), 0);
    PendingIntent protectorIntent = PendingIntent.getActivity(this, 0, new Intent(this, Protoctor.class), 0);
    PendingIntent boosterIntent = PendingIntent.getActivity(this, 0, new Intent(this, BoosterInit.class), 0);


    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // The custom layout replaces the standard notification body; the launcher icon goes into its
    // image view.
    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
    contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);

    // The same builder is built twice below, so settings made on it before the first build also
    // apply to the second.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher).setContent(contentView);
    // This first build carries the flags and defaults; they are copied onto the Notification that
    // the last build below posts.
    Notification notification = notificationBuilder.setAutoCancel(true).setOngoing(false).build();
    notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
    notification.defaults |= Notification.DEFAULT_SOUND;
    notification.defaults |= Notification.DEFAULT_VIBRATE;

    // Click intents are attached after the build above; the Notification posted below comes from a
    // later build and receives these same RemoteViews.
    contentView.setOnClickPendingIntent(R.id.imgSpeed, speedTestIntent);
    contentView.setOnClickPendingIntent(R.id.imgIp, ipCheckIntent);
    contentView.setOnClickPendingIntent(R.id.imgNetwork, protectorIntent);
    contentView.setOnClickPendingIntent(R.id.imgBooster, boosterIntent);

    // Channels exist only from Android O, where the posted notification needs a channel ID;
    // creating a channel whose ID already exists does not add a second one, so repeated calls
    // leave one channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.createNotificationChannel(new NotificationChannel("YOUR_CHANNEL_ID",
              "Channel human readable title",
              NotificationManager.IMPORTANCE_DEFAULT));
      notificationBuilder.setChannelId("YOUR_CHANNEL_ID");
    }

    Notification posted = notificationBuilder.build();
    // OR-ing keeps the flags the second build set itself, such as auto-cancel, and adds the
    // foreground-service flag, sound and vibrate from the first.
    posted.flags |= notification.flags;
    posted.defaults |= notification.defaults;
    // ID 0 is the one each switch's off branch cancels; posting again with it replaces the
    // notification rather than adding another.
    notificationManager.notify(0, posted);
  }

  public void loadAdView() {

    // The banner view must exist in activity_settings, so this runs only after setContentView.
    AdView mAdView = (AdView) findViewById(R.id.adView);

    AdRequest adRequest = new AdRequest.Builder().build();

    mAdView.loadAd(adRequest);

  }

  public void loadFacebookBanner() {

    // Each call adds a new banner view to banner_container, so two calls would show two banners.
    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
    LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
    adContainer.addView(adView);
    adView.loadAd();

  }

  public void loadInterstitial() {

    interstitialAd = new InterstitialAd(getApplicationContext());
    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

    AdRequest adRequest = new AdRequest.Builder().build();

    interstitialAd.loadAd(adRequest);

    // The listener shows the ad the moment loading finishes, so the interstitial appears over this
    // screen without any user action.
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        showInterstitialIfReady();
      }
    });

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    final Switch simpleSwitchToolbox = (Switch) findViewById(R.id.switchToolbox);
    final Switch simpleSwitch2 = (Switch) findViewById(R.id.switch2);
    final Switch simpleSwitch3 = (Switch) findViewById(R.id.switch3);

    SharedPreferences settings = getSharedPreferences("Switch_Status", Context.MODE_PRIVATE);
    // A missing key reads as "No name defined", which is not "enabled", so a switch that was never
    // set starts unchecked.
    String switchStatus = settings.getString("status", "No name defined");
    String switchStatus2 = settings.getString("status2", "No name defined");
    String switchStatus3 = settings.getString("status3", "No name defined");

    if (switchStatus.equals("enabled")) {
      simpleSwitchToolbox.setChecked(true);
    } else {
      simpleSwitchToolbox.setChecked(false);
    }

    if (switchStatus2.equals("enabled")) {
      simpleSwitch2.setChecked(true);
    } else {
      simpleSwitch2.setChecked(false);
    }

    if (switchStatus3.equals("enabled")) {
      simpleSwitch3.setChecked(true);
    } else {
      simpleSwitch3.setChecked(false);
    }

    // Listeners are attached only after the saved states are applied, so restoring a checked
    // switch does not post the notification or write the preferences again.
    simpleSwitchToolbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

          // commit writes synchronously, so the new state is stored before the notification is
          // posted; the application context reads the same file as the activity context used
          // above.
          SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit();
          editor.putString("status", "enabled");
          editor.commit();

          showNotification();

        } else {

          SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit();
          editor.putString("status", "disabled");
          editor.commit();

          // Cancels the shared notification whatever the other two switches hold.
          String ns = Context.NOTIFICATION_SERVICE;
          NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
          nMgr.cancel(0);

        }

      }
    });

    // Same scheme as the first switch, under the key status2.
    simpleSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

          SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit();
          editor.putString("status2", "enabled");
          editor.commit();

          showNotification();

        } else {

          SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit();
          editor.putString("status2", "disabled");
          editor.commit();

          String ns = Context.NOTIFICATION_SERVICE;
          NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
          nMgr.cancel(0);

        }

      }
    });

    // Same scheme again, under the key status3.
    simpleSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

          SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit();
          editor.putString("status3", "enabled");
          editor.commit();

          showNotification();

        } else {

          SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Switch_Status", Context.MODE_PRIVATE).edit();
          editor.putString("status3", "disabled");
          editor.commit();

          String ns = Context.NOTIFICATION_SERVICE;
          NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
          nMgr.cancel(0);
        }

      }
    });

    // Ads load after the layout is set, since both banners look up views inside it.
    loadInterstitial();
    loadAdView();
    loadFacebookBanner();

  }
}
