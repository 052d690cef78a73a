/*
 * The main screen of a VPN client built on HydraSdk. It sets up the SDK with an anonymous login,
 * starts or stops a session toward the country saved in the "Country_Info" preferences, and shows
 * status, a session timer and the chosen country's flag. A connection starts through connectVpn,
 * when the launching intent carries "connecttt" set to 1, or through btnConnect. The SDK callbacks
 * then update vpnActive, the button image and the status text. A completed stop opens the
 * Disconnected screen with the latest byte counts from the traffic listener. SDK failures are
 * turned into readable messages by showError, and the navigation drawer opens the app's other tool
 * screens.
 */
package com.dorletra.vpnapp.vpnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.CaptivePortalErrorException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.snowberry.free.arrow.vpn.R;
import com.dorletra.vpnapp.vpnapp.SpeedTest.SpeedTest;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    /**
     * Virtual location passed to HydraSdk.startVPN. It is read from preferences, with "No name
     * defined" when nothing was saved.
     */
    String country;
    /**
     * Stored country index as a string, where "0" means no country chosen. It drives both
     * setCountryFlag and the connect guard in btnConnect.
     */
    String position;
    /**
     * Set to true by a successful start or a CONNECTED state report, and to false by a completed
     * stop. btnConnect chooses between stop and start on it.
     */
    boolean vpnActive = false;
    /**
     * Latest total from the traffic listener, overwritten on each update and passed to the
     * Disconnected screen when a stop completes.
     */
    long sentBytes = 0;
    boolean connectingFlag = false;
    long receivedBytes = 0;
    boolean sessionStarted;
    TextView countryText;
    ImageView connectButton;
    /**
     * Intent extra read in onCreate. A value of 1 starts a connection at once; any other value, or
     * no extra (read as 0), does not.
     */
    int connectRequest;
    TextView statusText, timeText;
    ImageView flagImage;
    InterstitialAd interstitialAd;
    /**
     * Elapsed-time counters advanced by the timer runnable. Only the rollover steps set them back
     * to zero, so the count carries on across later sessions on this screen.
     */
    int seconds, minutes, hours;
    /**
     * startTimer creates it at most once per activity instance; onDestroy stops it.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    private void showInterstitialAd() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Connects without the country guard that btnConnect applies; it is reached only from onCreate
     * when the intent asks for it. The country is reread from preferences before the start call.
     * On failure it shows the exception's own text rather than a showError message.
     */
    private void connectVpn() {
        connectingFlag = true;
        connectButton.setImageResource(R.drawable.disconnecticonn);
        statusText.setText("Connected");
        statusText.setText("Connecting...");
        RequestManager requestManager = Glide.with(getApplicationContext());
        // Glide puts the connecting animation on the button. The success or failure callback later
        // sets a static image over it.
        requestManager.load(R.drawable.connectinganim).placeholder(R.drawable.connectinganim).into(connectButton);

        //Getting Country Information From Preferences
        SharedPreferences sharedPreferences =
                getSharedPreferences("Country_Info", Context.MODE_PRIVATE);
        country = sharedPreferences.getString("country", "No name defined");
        position = sharedPreferences.getString("position", "0");

        // Starts a session toward the saved virtual location with the reason "m_ui", the same
        // reason btnConnect passes when stopping.
        HydraSdk.startVPN(new SessionConfig.Builder().withVirtualLocation(country)
                        .withReason("m_ui")
                        .build(),
                new Callback<ServerCredentials>() {

                    @Override
                    public void success(ServerCredentials credentials) {
                        // Set before the UI changes so the next tap on the button takes the stop
                        // branch.
                        vpnActive = true;
                        connectButton.setImageResource(R.drawable.disconnecticonn);
                        statusText.setText("Connected");
                        sessionStarted = true;
                        startTimer();
                        // Each successful connect requests a fresh interstitial, which shows
                        // itself once loaded.
                        loadInterstitialAd();
                    }

                    @Override
                    public void failure(HydraException cause) {
                        connectButton.setImageResource(R.drawable.connecticonn);
                        statusText.setText("Disconnected");
                        Toast.makeText(MainActivity.this, cause.toString(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Must run before any start or stop call, so onCreate calls it ahead of connectVpn. Login is
     * anonymous. A successful login needs no handling here; a failure is reported through
     * showError.
     */
    private void initHydraSdk() {

        HydraSdk.init(this,
                ClientInfo.newBuilder()

                        .baseUrl("https://backend.northghost.com/")
                        .carrierId("YOUR_CARRIER_ID")
                        .build());

        HydraSdk.login(AuthMethod.anonymous(), new Callback<User>() {
            @Override
            public void success(User token) {

            }

            @Override
            public void failure(HydraException cause) {
                showError(cause);
            }

        });

    }

    // Counts the connection time once per second
    private void startTimer(){
        // Once created, the runnable reposts itself every second until onDestroy, so later connects
        // on this screen do not start a second timer.
        if (timerHandler == null) {
            timerHandler = new Handler();
            timerRunnable = new Runnable() {

            @Override
            public void run() {

                // The rollover is checked before the count is shown and incremented, so the text
                // reads 00:00:00, 00:00:01 ... 00:00:59, 00:01:00.
                if (seconds == 60) {
                    minutes = minutes + 1;
                    seconds = 0;
                }
                if (minutes == 60) {
                    hours = hours + 1;
                    minutes = 0;
                }
                // With hours=1, minutes=2 and seconds=3 the text reads 01:02:03. %02d only pads,
                // so hours past 99 print with more digits.
                timeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                seconds++;
                timerHandler.postDelayed(timerRunnable, 1000);
            }
        };
            timerHandler.postDelayed(timerRunnable, 1000);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Chooses the message by exception type, checked in this order: network errors, VPN error
     * codes, API errors that wrap a cause, then API errors by their content string. A VPNException
     * with an unlisted code keeps the default message. Any other exception type returns without a
     * toast. For example, an ApiHydraException with no cause and content "NOT_AUTHORIZED" shows
     * "User unauthorized".
     */
    public void showError(Throwable ex) {
        String errorMessage = "Error in VPN Service";

        if (ex instanceof NetworkRelatedException) {
            errorMessage = "Check internet connection";
        } else if (ex instanceof VPNException) {
            int code = ((VPNException) ex).getCode();
            switch (code) {
                case 181:
                    errorMessage = "Connection with free_vpn service was lost";
                    break;
                case -5:
                    errorMessage = "User revoked free_vpn permissions";
                    break;
                case -7:
                    errorMessage = "User canceled to grant free_vpn permissions";
                    break;
                case 191:
                    errorMessage = "Client traffic exceeded";
                    break;
            }
        } else if (ex instanceof ApiHydraException && ex.getCause() != null) {
            errorMessage = "Unexpected error";
            if (ex.getCause() instanceof CaptivePortalErrorException) {
                errorMessage = "Captive portal detected";
            }
        } else if (ex instanceof ApiHydraException) {
            String content = ((ApiHydraException) ex).getContent();
            switch (content) {
                case "NOT_AUTHORIZED":
                    errorMessage = "User unauthorized";
                    break;
                case "TRAFFIC_EXCEED":
                    errorMessage = "Server unavailable";
                    break;
                default:
                    errorMessage = "Other error. Check RequestException constants";
                    break;
            }
        } else {
            return;
        }
        showToast(errorMessage);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        Intent intent;

        if (id == R.id.speed_test) {

            intent = new Intent(this, SpeedTest.class);
        } else if (id == R.id.check_ip) {

            intent = new Intent(this, IpCheck.class);
        } else if (id == R.id.network_protector) {

            intent = new Intent(this, Protoctor.class);
        } else if (id == R.id.network_booster) {

            intent = new Intent(this, BoosterInit.class);
        } else if (id == R.id.settings) {

            intent = new Intent(this, Settings.class);
        } else if (id == R.id.rattings) {

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app"));
        } else if (id == R.id.improve) {

            intent = new Intent(this, Improve.class);
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Maps a stored position "0".."27", in CountryAdapter's order, to a display name and sets the
     * flag image. Any other value returns "" and leaves the flag unchanged.
     */
    public String setCountryFlag(String position){
        String countryName = "";
        if (position.equals("0")) {
            countryName = "Select Country";
            flagImage.setImageResource(R.drawable.flag);

        }else if (position.equals("1")) {
            countryName = "Germany";
            flagImage.setImageResource(R.drawable.germany);

        } else if (position.equals("2")) {
            countryName = "Norway";
            flagImage.setImageResource(R.drawable.norway);

        } else if (position.equals("3")) {
            countryName = "Russia";
            flagImage.setImageResource(R.drawable.russia);

        } else if (position.equals("4")) {
            countryName = "Hong Kong";
            flagImage.setImageResource(R.drawable.hong_kong);

        }else if (position.equals("5")) {
            countryName = "Japan";
            flagImage.setImageResource(R.drawable.japan);

        }else if (position.equals("6")) {
            countryName = "Denmark";
            flagImage.setImageResource(R.drawable.denmark);

        }else if (position.equals("7")) {
            countryName = "France";
            flagImage.setImageResource(R.drawable.france);

        }else if (position.equals("8")) {
            countryName = "Ukraine";
            flagImage.setImageResource(R.drawable.ukraine);

        }else if (position.equals("9")) {
            countryName = "Brazil";
            flagImage.setImageResource(R.drawable.brazil);

        }else if (position.equals("10")) {
            countryName = "Sweden";
            flagImage.setImageResource(R.drawable.sweden);
        } else if (position.equals("11")) {
            countryName = "Singapore";
            flagImage.setImageResource(R.drawable.singapore);

        } else if (position.equals("12")) {
            countryName = "United Kingdom";
            flagImage.setImageResource(R.drawable.united_kingdom);

        } else if (position.equals("13")) {
            countryName = "Indonesia";
            flagImage.setImageResource(R.drawable.indonezia);

        }else if (position.equals("14")) {
            countryName = "Ireland";
            flagImage.setImageResource(R.drawable.ireland);

        }else if (position.equals("15")) {
            countryName = "United States";
            flagImage.setImageResource(R.drawable.united_states);

        }else if (position.equals("16")) {
            countryName = "Canada";
            flagImage.setImageResource(R.drawable.canada);

        }else if (position.equals("17")) {
            countryName = "India";
            flagImage.setImageResource(R.drawable.india);

        }else if (position.equals("18")) {
            countryName = "Switzerland";
            flagImage.setImageResource(R.drawable.switzerland);

        }else if (position.equals("19")) {
            countryName = "Mexico";
            flagImage.setImageResource(R.drawable.mexico);

        }else if (position.equals("20")) {
            countryName = "Italy";
            flagImage.setImageResource(R.drawable.italy);

        }else if (position.equals("21")) {
            countryName = "Spain";
            flagImage.setImageResource(R.drawable.spain);

        }else if (position.equals("22")) {
            countryName = "Argentina";
            flagImage.setImageResource(R.drawable.argentina);

        }else if (position.equals("23")) {
            countryName = "Australia";
            flagImage.setImageResource(R.drawable.australia);

        }else if (position.equals("24")) {
            countryName = "Czech Republic";
            flagImage.setImageResource(R.drawable.czech_republic);

        } else if (position.equals("25")) {
            countryName = "Romania";
            flagImage.setImageResource(R.drawable.romania);

        } else if (position.equals("26")) {
            countryName = "Netherlands";
            flagImage.setImageResource(R.drawable.netherlands);

        } else if (position.equals("27")) {
            countryName = "Taiwan";
            flagImage.setImageResource(R.drawable.taiwan);

        }

// Callers use the return value as the country label: onCreate shows it in countryText, and
// btnConnect passes it to the Disconnected screen.
return countryName;

    }

    /**
     * Stops when vpnActive is true, otherwise tries to start. The start guard checks the position
     * field as last loaded, but the session uses the country and position reread from preferences
     * just after the guard.
     */
    public void btnConnect(View view) {
        if (vpnActive) {
            HydraSdk.stopVPN("m_ui", new CompletableCallback() {
                @Override
                public void complete() {
                    vpnActive = false;

                    connectButton.setImageResource(R.drawable.connecticonn);
                    statusText.setText("Disconnected");
                    Toast.makeText(MainActivity.this, "VPN Disconnected", Toast.LENGTH_LONG).show();
                    sessionStarted = false;

                    // Passes the latest traffic totals and the country label. Calling
                    // setCountryFlag here also sets the flag image again as a side effect.
                    Intent intent = new Intent(MainActivity.this, Disconnected.class);
                    intent.putExtra("sentBytes",sentBytes);
                    intent.putExtra("receivedBytes",receivedBytes);
                    intent.putExtra("Country",setCountryFlag(position));

                    startActivity(intent);
                }

                @Override
                public void error(HydraException cause) {
                    showError(cause);
                }
            });
        } else {

            // Position "0" is the "Select Country" entry, so no session is started.
            if (position.equals("0")) {
                Toast.makeText(this, "Select Country to Connect", Toast.LENGTH_LONG).show();

            } else {
                connectButton.setImageResource(R.drawable.disconnecticonn);
                statusText.setText("Connected");
                statusText.setText("Connecting...");
                RequestManager requestManager = Glide.with(getApplicationContext());
                requestManager.load(R.drawable.connectinganim).placeholder(R.drawable.connectinganim).into(connectButton);

                //Getting Country Information From Preferences
                SharedPreferences sharedPreferences =
                        getSharedPreferences("Country_Info", Context.MODE_PRIVATE);
                country = sharedPreferences.getString("country", "No name defined");
                position = sharedPreferences.getString("position", "0");

                // Same start call as connectVpn, but failures go through showError for a readable
                // message.
                HydraSdk.startVPN(new SessionConfig.Builder().withVirtualLocation(country)
                                .withReason("m_ui")
                                .build(),
                        new Callback<ServerCredentials>() {

                            @Override
                            public void success(ServerCredentials credentials) {
                                vpnActive = true;
                                connectButton.setImageResource(R.drawable.disconnecticonn);
                                statusText.setText("Connected");
                                sessionStarted = true;
                                startTimer();
                               loadInterstitialAd();
                            }

                            @Override
                            public void failure(HydraException cause) {
                                connectButton.setImageResource(R.drawable.connecticonn);
                                statusText.setText("Disconnected");
                                showError(cause);
                            }
                        });

            }

        }
    }

    public void btnOpenDrawer(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void countries(View view) {
        Intent intent = new Intent(this, Countries.class);
        startActivity(intent);
    }

    /**
     * Registers one VPN state listener and one traffic listener with the SDK. onCreate calls it
     * after setting up the SDK and after any connect the intent asked for.
     */
    public void setupStatusListeners() {

        HydraSdk.addVpnListener(new VpnStateListener() {
            @Override
            public void vpnStateChanged(VPNState state) {

                SharedPreferences sharedPreferences =
                        getSharedPreferences("Country_Info", Context.MODE_PRIVATE);
                String screenDisconnect = sharedPreferences.getString("disconnect_screen", "No name defined");

                // States are matched by their printed form, so only these exact strings count.
                // Every other state, including a disconnected one, changes nothing here.
                if (String.valueOf(state).equals("VPNState{state='DISCONNECTING}")) {

                    // Changes the stored "disconnect_screen" value from "false" to "true". The
                    // default "No name defined" is not "false", so nothing is written when no
                    // value was saved.
                    if (screenDisconnect.equals("false")) {

                        final SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Country_Info", Context.MODE_PRIVATE).edit();
                        editor.putString("disconnect_screen", "true");
                        editor.apply();
                    }

                } else if (String.valueOf(state).equals("VPNState{state='CONNECTED}")) {
                    // A CONNECTED report restores the connected UI, for example when a session is
                    // already running as the screen opens. It does not start the timer.
                    vpnActive = true;
                    connectButton.setImageResource(R.drawable.disconnecticonn);
                    statusText.setText("Connected");

                }
            }

            @Override
            public void vpnError(HydraException cause) {

            }
        });

        HydraSdk.addTrafficListener(new TrafficListener() {
            @Override
            public void onTrafficUpdate(long sent, long received) {
                // Each update replaces the previous totals rather than adding to them.
                sentBytes = sent;
                receivedBytes = received;

            }
        });

    }

    /**
     * Replaces any earlier ad in the field. It is called from onCreate and after each successful
     * connect, and the listener shows the ad as soon as it loads.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                showInterstitialAd();
            }
        });
    }

    public void loadBannerAd() {

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        countryText = (TextView) findViewById(R.id.txtCountry);
        connectButton = (ImageView) findViewById(R.id.btnConnect);
        flagImage = (ImageView) findViewById(R.id.logo);
        statusText = (TextView) findViewById(R.id.txtConnected);
        timeText = (TextView) findViewById(R.id.txtTime);

        loadInterstitialAd();

        //Getting Country Information From Preferences
        SharedPreferences sharedPreferences =
                getSharedPreferences("Country_Info", Context.MODE_PRIVATE);
        country = sharedPreferences.getString("country", "No name defined");
        position = sharedPreferences.getString("position", "0");
        // The label and flag reflect the saved position before any connection is made.
        countryText.setText(setCountryFlag(position));

        // SDK setup must come before connectVpn below, which calls HydraSdk.startVPN.
        initHydraSdk();

        connectRequest = getIntent().getIntExtra("connecttt",0);

        if (connectRequest == 1){

            connectVpn();
        }

        setupStatusListeners();
        loadBannerAd();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // The toggle's own drawer icon is hidden; btnOpenDrawer opens the drawer instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons' own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    protected void onDestroy() {
        // Stops this screen's timer, which would otherwise keep the destroyed activity alive.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        super.onDestroy();
    }
}
