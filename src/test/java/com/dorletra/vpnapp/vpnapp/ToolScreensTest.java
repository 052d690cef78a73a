/*
 * Covers the tool screens reached from the drawer and from the shortcut notification. That means
 * the Protoctor reveal animation and its hand-off to WifiProtector, the Wi-Fi readout and its
 * signal bands, the Settings switches with their notification, each screen's Back button and the
 * TimerService declaration. Frame callbacks are paused and time advances in 100 ms steps, so
 * animations follow the looper clock. Wi-Fi state is injected through the WifiManager shadow
 * before a screen reads it.
 */
package com.dorletra.vpnapp.vpnapp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorletra.vpnapp.vpnapp.SpeedTest.SpeedTest;
import com.snowberry.free.arrow.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /** Lets time pass in steps short enough for the animation to see each second. */
    private static void idleFor(long millis) {
        // 2500 ms gives 25 steps; a total that is not a multiple of 100 rounds up, so 2550 runs 26
        // steps, or 2600 ms.
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for the first Button whose text is exactly Back, and
     * returns null if there is none.
     */
    private static View backButton(View view) {
        // contentEquals compares the label as a CharSequence, so a styled or non-String text still
        // matches.
        if (view instanceof Button && "Back".contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = backButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Protoctor openProtector() {
        // Frames then follow the clock instead of running the reveal animation to its end at once.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(Protoctor.class).setup().get();
    }

    @Test
    public void protectorRevealsRowsThenOpensWifiProtector() {
        Protoctor screen = openProtector();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.l1).getVisibility());
        idleFor(2500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l1).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.l2).getVisibility());
        idleFor(2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.l3).getVisibility());
        idleFor(2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l3).getVisibility());
        // Nothing has started yet when the last row has just appeared.
        assertNull(shadowOf(screen).getNextStartedActivity());
        idleFor(2000);
        assertEquals(WifiProtector.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void protectorLeftWithBackOpensNothing() {
        Protoctor screen = openProtector();
        idleFor(3000);
        backButton(screen.getWindow().getDecorView()).performClick();
        idleFor(6000);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static WifiInfo wifi(int rssi) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 7}));
        shadowOf(info).setMacAddress("02:00:00:00:00:07");
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(manager).setConnectionInfo(info);
        return info;
    }

    @Test
    public void wifiProtectorShowsTheConnectionAndSecureOpensCountries() throws Exception {
        wifi(-55);
        WifiProtector screen = Robolectric.buildActivity(WifiProtector.class).setup().get();
        assertEquals("Home", text(screen, R.id.txtSsid));
        assertEquals("-55 dBm", text(screen, R.id.txtStrength));
        assertEquals("4/5", text(screen, R.id.txtSignalLevel));
        assertEquals("Good", text(screen, R.id.txtSignalStrength));
        assertEquals("72Mbps", text(screen, R.id.txtSpeed));
        assertEquals("10.0.0.7", text(screen, R.id.txtIpAddress));
        assertEquals("02:00:00:00:00:07", text(screen, R.id.txtMacAddress));
        assertEquals("false", text(screen, R.id.txtHiddenSsid));

        screen.findViewById(R.id.btnSecure).performClick();
        assertEquals(Countries.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signalWordFollowsTheRssiBands() throws Exception {
        WifiProtector screen = Robolectric.buildActivity(WifiProtector.class).setup().get();
        int[] rssi = {-40, -50, -60, -70, -99, -100};
        String[] word = {"Excellent", "Good", "Fair", "Weak", "Weak", ""};
        for (int i = 0; i < rssi.length; i++) {
            wifi(rssi[i]);
            screen.showWifiInfo();
            assertEquals(word[i], text(screen, R.id.txtSignalStrength));
        }
    }

    @Test
    public void settingsSwitchPostsAndCancelsTheShortcutNotification() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences status = app.getSharedPreferences("Switch_Status", 0);
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        Switch toolbox = (Switch) screen.findViewById(R.id.switchToolbox);
        assertFalse(toolbox.isChecked());

        toolbox.setChecked(true);
        assertEquals("enabled", status.getString("status", null));
        Notification posted = shadowOf(manager).getNotification(0);
        assertNotNull(posted);
        // apply inflates the notification's RemoteViews so that its click targets can be clicked
        // like ordinary views.
        View shortcuts = posted.contentView.apply(app, new FrameLayout(app));
        int[] ids = {R.id.imgSpeed, R.id.imgIp, R.id.imgNetwork, R.id.imgBooster};
        Class<?>[] opens = {SpeedTest.class, IpCheck.class, Protoctor.class, BoosterInit.class};
        for (int i = 0; i < ids.length; i++) {
            shortcuts.findViewById(ids[i]).performClick();
            // The shortcuts start their screens from the application context, so the started
            // intent is read from the application's shadow.
            assertEquals(opens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }

        toolbox.setChecked(false);
        assertEquals("disabled", status.getString("status", null));
        assertNull(shadowOf(manager).getNotification(0));

        status.edit().putString("status", "enabled").putString("status3", "enabled").commit();
        Settings reopened = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.switchToolbox)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.switch2)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.switch3)).isChecked());
        // Restoring switch states from the preferences posts nothing; only toggling does.
        assertNull(shadowOf(manager).getNotification(0));
    }

    @Test
    public void eachToolScreenClosesWithItsBackButton() {
        Class<?>[] screens = {SpeedTest.class, BoosterInit.class, Improve.class, IpCheck.class, Protoctor.class,
                WifiProtector.class, Settings.class, Disconnected.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) type).setup().get();
            backButton(screen.getWindow().getDecorView()).performClick();
            // The class name serves as the failure message, to show which screen failed.
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void timerServiceIsDeclaredAndStarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, TimerService.class), 0));
        assertNotNull(Robolectric.buildService(TimerService.class, new Intent(app, TimerService.class)).create().get());
    }
}
