/*
 * Drives MainActivity and the Countries picker under Robolectric and checks what the screens show,
 * toast and start. The two screens share state through the Country_Info preferences, which
 * storeCountry writes before an activity is built because the main screen reads them when it is
 * created. Results of asynchronous calls land on the main looper, so most tests call idle after an
 * action before they assert. Toasts are read from ShadowToast, and started intents from each
 * activity's shadow.
 */
package com.dorletra.vpnapp.vpnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.CaptivePortalErrorException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.dorletra.vpnapp.vpnapp.SpeedTest.SpeedTest;
import com.snowberry.free.arrow.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opens the same file and mode that Countries writes, so tests can seed the stored country and
     * read it back.
     */
    private static SharedPreferences countryInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Country_Info", Context.MODE_PRIVATE);
    }

    /**
     * commit writes before it returns, so the values are in place before the activity under test
     * reads them.
     */
    private static void storeCountry(String code, String position) {
        countryInfo().edit().putString("country", code).putString("position", position).commit();
    }

    /**
     * Runs every main-looper task already due without moving the clock; delayed tasks such as
     * timer ticks need idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Clearing the active network info makes any connectivity check in the app see no connection.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * getChildAt only sees views that have been laid out, so callers run populateItems first.
     */
    private static String rowText(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtCountry)).getText().toString();
    }

    /**
     * Stores the country, builds the screen and taps connect, then idles so the connect callback
     * has run before the caller asserts.
     */
    private static MainActivity connectedTo(String code, String position) {
        storeCountry(code, position);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.btnConnect(main.findViewById(R.id.btnConnect));
        idle();
        return main;
    }

    @Test
    public void mainScreenShowsSelectCountryWithNothingStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Select Country", text(main, R.id.txtCountry));
    }

    /**
     * Code mx is shown as Mexico. A tap shows Connecting... at once and Connected only after the
     * looper runs.
     */
    @Test
    public void connectShowsConnectingThenConnectedAndCountsTime() {
        storeCountry("mx", "19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Mexico", text(main, R.id.txtCountry));

        main.btnConnect(main.findViewById(R.id.btnConnect));
        assertEquals("Connecting...", text(main, R.id.txtConnected));
        idle();
        assertEquals("Connected", text(main, R.id.txtConnected));

        // After one second the clock still reads 00:00:00 and after two seconds 00:00:01, so the
        // display runs one tick behind the looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:00", text(main, R.id.txtTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:01", text(main, R.id.txtTime));
        // The loop is capped at 70 steps so that a stuck timer fails the assertion instead of
        // looping forever. One more second from 00:00:59 must carry over into the minutes.
        for (int i = 0; i < 70 && !text(main, R.id.txtTime).equals("00:00:59"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01:00", text(main, R.id.txtTime));
    }

    @Test
    public void eachMainScreenCountsItsOwnTimeUntilDestroyed() {
        storeCountry("mx", "19");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The null argument shows that btnConnect works without the clicked view.
        first.get().btnConnect(null);
        idle();
        String shownByFirst = text(first.get(), R.id.txtTime);
        // The text the first screen showed is saved before it is destroyed, to compare with it
        // later.
        first.pause().stop().destroy();

        MainActivity second = connectedTo("mx", "19");
        // 2500 ms on the second screen gives 00:00:01, which fits the one-tick lag of the test
        // above and shows that its count starts from zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:00:01", text(second, R.id.txtTime));
        // The destroyed screen's label must be unchanged, so its ticks stopped with it.
        assertEquals(shownByFirst, text(first.get(), R.id.txtTime));
    }

    @Test
    public void connectWithoutNetworkSaysSoAndStopsConnecting() {
        storeCountry("mx", "19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work queued during creation run while still online, so that only the tap sees
        // no network.
        idle();
        offline();
        main.btnConnect(main.findViewById(R.id.btnConnect));
        idle();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnected", text(main, R.id.txtConnected));
        // vpnActive is read directly; it must stay false after the failed attempt.
        assertFalse(main.vpnActive);
    }

    @Test
    public void connectWithNoCountryAsksForOneAndStartsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.btnConnect(main.findViewById(R.id.btnConnect));
        idle();
        assertEquals("Select Country to Connect", ShadowToast.getTextOfLatestToast());
        // The status text stays empty, which shows that the tap never reached the Connecting
        // state.
        assertEquals("", text(main, R.id.txtConnected));
    }

    @Test
    public void disconnectShowsSummaryWithCountryAndTraffic() {
        // Traffic totals are 1000 sent and 5000 received before connecting and 3048 and 9096
        // before disconnecting. The summary must therefore carry the differences, 2048 and 4096,
        // not the raw totals.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(5000);
        MainActivity main = connectedTo("mx", "19");
        ShadowTrafficStats.setTotalTxBytes(3048);
        ShadowTrafficStats.setTotalRxBytes(9096);

        // A second tap on the same button while connected disconnects.
        main.btnConnect(main.findViewById(R.id.btnConnect));
        idle();
        assertEquals("Disconnected", text(main, R.id.txtConnected));
        assertEquals("VPN Disconnected", ShadowToast.getTextOfLatestToast());

        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(Disconnected.class.getName(), summary.getComponent().getClassName());
        assertEquals(2048L, summary.getLongExtra("sentBytes", -1));
        assertEquals(4096L, summary.getLongExtra("receivedBytes", -1));
        Disconnected screen = Robolectric.buildActivity(Disconnected.class, summary).setup().get();
        assertEquals("Mexico", ((TextView) screen.findViewById(R.id.txtCountry)).getText().toString());
        assertEquals("2.05 kB", ((TextView) screen.findViewById(R.id.txtSent)).getText().toString());
    }

    @Test
    public void pickingACountryStoresItAndAsksTheMainScreenToConnect() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.countries(main.findViewById(R.id.txtCountry));
        Intent open = shadowOf(main).getNextStartedActivity();
        Countries countries = Robolectric.buildActivity(Countries.class, open).setup().get();
        idle();

        ListView list = (ListView) countries.findViewById(R.id.listCountries);
        assertEquals(28, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("Select Country", rowText(list, 0));
        assertEquals("Germany", rowText(list, 1));

        // Clicking the header row must start nothing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(countries).getNextStartedActivity());

        // Row 19 is mx, and its stored position 19 happens to match the row; the next test shows
        // that the two can differ.
        shadowOf(list).performItemClick(19);
        assertEquals("mx", countryInfo().getString("country", null));
        assertEquals("19", countryInfo().getString("position", null));
        Intent back = shadowOf(countries).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("connecttt", 0));
        assertTrue(countries.isFinishing());
    }

    @Test
    public void rowsAndTheStoredPositionFollowEachCountrysCodeInAnyOrder() {
        Countries countries = Robolectric.buildActivity(Countries.class).setup().get();
        idle();
        ListView list = (ListView) countries.findViewById(R.id.listCountries);
        list.setAdapter(new CountryAdapter(Arrays.asList(new Country("nl"), new Country("de")), countries));
        shadowOf(list).populateItems();
        assertEquals("Netherlands", rowText(list, 1));
        assertEquals("Germany", rowText(list, 2));

        shadowOf(list).performItemClick(1);
        assertEquals("nl", countryInfo().getString("country", null));
        assertEquals("26", countryInfo().getString("position", null));
    }

    @Test
    public void startedWithTheConnectExtraConnectsAtOnce() {
        storeCountry("it", "20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("connecttt", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertEquals("Italy", text(main, R.id.txtCountry));
        assertEquals("Connected", text(main, R.id.txtConnected));
    }

    @Test
    public void stateListenerRestoresConnectedLookAndMarksDisconnectScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Seeded with false, so that a true read later can only come from the stop.
        countryInfo().edit().putString("disconnect_screen", "false").commit();

        HydraSdk.startVPN(new SessionConfig.Builder().withVirtualLocation("de").withReason("m_ui").build(),
                new Callback<ServerCredentials>() {
                    @Override
                    public void success(ServerCredentials credentials) {
                    }

                    @Override
                    public void failure(HydraException cause) {
                    }
                });
        idle();
        assertEquals("Connected", text(main, R.id.txtConnected));
        assertTrue(main.vpnActive);

        HydraSdk.stopVPN("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
            }

            @Override
            public void error(HydraException cause) {
            }
        });
        idle();
        assertEquals("true", countryInfo().getString("disconnect_screen", null));
    }

    @Test
    public void signInWithoutNetworkShowsCheckInternet() {
        offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showErrorMapsEachErrorToItsMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // VPN codes 181, -5, -7 and 191 each have their own text, and any other code, such as 1,
        // gets the generic service error. A captive portal is recognised through the cause wrapped
        // in an ApiHydraException.
        Object[][] cases = {
                {new NetworkRelatedException("offline"), "Check internet connection"},
                {new VPNException(181, ""), "Connection with free_vpn service was lost"},
                {new VPNException(-5, ""), "User revoked free_vpn permissions"},
                {new VPNException(-7, ""), "User canceled to grant free_vpn permissions"},
                {new VPNException(191, ""), "Client traffic exceeded"},
                {new VPNException(1, ""), "Error in VPN Service"},
                {new ApiHydraException("NOT_AUTHORIZED", null), "User unauthorized"},
                {new ApiHydraException("", new CaptivePortalErrorException("portal")), "Captive portal detected"},
        };
        for (Object[] c : cases) {
            main.showError((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        int shown = ShadowToast.shownToastCount();
        main.showError(new HydraException("unlisted"));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void drawerOpensEachScreenAndClosesOnBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        String[] expected = {SpeedTest.class.getName(), IpCheck.class.getName(), Protoctor.class.getName(),
                BoosterInit.class.getName(), Settings.class.getName(), null, Improve.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            main.btnOpenDrawer(null);
            assertEquals(View.VISIBLE, nav.getVisibility());
            nav.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (expected[i] == null) {
                assertEquals("market://details?id=com.example.app", started.getDataString());
            } else {
                assertEquals(expected[i], started.getComponent().getClassName());
            }
            assertEquals(View.GONE, nav.getVisibility());
        }

        main.btnOpenDrawer(null);
        main.onBackPressed();
        assertEquals(View.GONE, nav.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
