/*
 * Stand-in for the Android support library's AppCompatActivity: a plain Activity, since the app
 * uses none of its compat features.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
