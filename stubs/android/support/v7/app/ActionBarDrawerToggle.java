/*
 * Stand-in for the Android support library's ActionBarDrawerToggle. The app's theme has no action
 * bar, so the toggle has no indicator to show or sync.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public class ActionBarDrawerToggle {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescription,
            int closeDescription) {
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
    }

    public void syncState() {
    }
}
