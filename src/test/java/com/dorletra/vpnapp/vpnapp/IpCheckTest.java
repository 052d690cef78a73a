/*
 * Checks that IpCheck fills its fields from two local services that are started once for the whole
 * class. The HTTPS one gives the public address, and the plain HTTP one maps that address to a
 * location through a CSV of address ranges. Each test builds the activity and then polls with
 * waitFor, driving the main looper between polls so background results reach the views. The second
 * test swaps the location service for one that always answers 503 and restarts the real one
 * afterwards, so the tests do not depend on their order.
 */
package com.dorletra.vpnapp.vpnapp;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.snowberry.free.arrow.vpn.R;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import ipservices.IpServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs IpCheck against the local replacement of its two lookup services (stubs/ipservices). The
 * replacement runs in this JVM on the JDK's TLS, which fails while Conscrypt is installed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IpCheckTest {

    private static HttpsServer ipify;
    /**
     * Reassigned by the 503 test when it restarts the location service.
     */
    private static HttpServer ipApi;

    @BeforeClass
    public static void startServices() throws Exception {
        ipify = IpServices.ipify();
        // The path is resolved against the working directory the tests run from.
        ipApi = IpServices.ipApi(Paths.get("stubs/ip-ranges.csv"));
    }

    @AfterClass
    public static void stopServices() {
        ipify.stop(0);
        ipApi.stop(0);
    }

    /**
     * Tries up to 200 times, 50 ms apart, which is about ten seconds. After each sleep it idles
     * the main looper so that callbacks posted from network threads run. The test fails if the
     * condition is still false at the end.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(IpCheck screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePublicAddressAndItsLocation() throws Exception {
        final IpCheck screen = Robolectric.buildActivity(IpCheck.class).setup().get();
        // The progress bar turns invisible only after the lookup has finished, so it serves as the
        // signal to assert.
        waitFor(() -> screen.findViewById(R.id.pbar).getVisibility() == View.INVISIBLE);
        assertEquals("127.0.0.1", text(screen, R.id.txtIp));
        assertEquals("Localhost", text(screen, R.id.txtCity));
        assertEquals("Loopback", text(screen, R.id.txtCountry));
        assertEquals("Local Host", text(screen, R.id.txtRegion));
        assertEquals("0.0", text(screen, R.id.txtLatitude));
        assertEquals("0.0", text(screen, R.id.txtLongitude));
        assertEquals("Loopback Interface", text(screen, R.id.txtIsp));
    }

    @Test
    public void lookupAnsweringOtherThan200ShowsNoDataFound() throws Exception {
        // Stops the real location service first so its address is free for the server that always
        // fails.
        ipApi.stop(0);
        // Listens on loopback port 80, so IpCheck's location request gets the 503 answer.
        HttpServer unavailable = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        unavailable.createContext("/", exchange -> {
            // A response length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        unavailable.start();
        try {
            final IpCheck screen = Robolectric.buildActivity(IpCheck.class).setup().get();
            waitFor(() -> "No Data found".equals(ShadowToast.getTextOfLatestToast()));
            // The address from the first service still shows, and the progress bar stays visible
            // because the location step never completed.
            assertEquals("127.0.0.1", text(screen, R.id.txtIp));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.pbar).getVisibility());
        } finally {
            unavailable.stop(0);
            // Restarts the real service so that later tests find it running again.
            ipApi = IpServices.ipApi(Paths.get("stubs/ip-ranges.csv"));
        }
    }
}
