package com.dorletra.vpnapp.vpnapp;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.snowberry.free.arrow.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android launches it, under Robolectric, and prints what the main screen shows.
 * Not a test: `mvn test` does not run it (see the README for the command that does).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs through JUnit only to get Robolectric's environment. It asserts nothing and only
     * prints.
     */
    @Test
    public void start() {
        // The same action and category as a launcher start, so the main screen starts as it would
        // on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Lets start-up callbacks run before the screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Country: " + ((TextView) main.findViewById(R.id.txtCountry)).getText());
        System.out.println("Status: " + ((TextView) main.findViewById(R.id.txtConnected)).getText());
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // Every drawer child is cast to TextView, so a child of any other type throws here.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            System.out.println("Drawer item: " + ((TextView) drawer.getChildAt(i)).getText());
        }
    }
}
