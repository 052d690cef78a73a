/*
 * Stand-in for the Hydra VPN SDK, its VPN service and its sign-in backend. No tunnel is built: a
 * session is bookkeeping of its state and of the device's traffic since it started. It calls back
 * on the main thread, as the SDK does, and fails with NetworkRelatedException when the device has
 * no active network.
 */
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.a.b;
import com.anchorfree.hydrasdk.a.c;
import com.anchorfree.hydrasdk.a.i;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.r;

import java.util.ArrayList;
import java.util.List;

public final class HydraSdk {

    private static final String[] LOCATIONS = {"de", "no", "ru", "hk", "jp", "dk", "fr", "ua", "br",
            "se", "sg", "gb", "id", "ie", "us", "ca", "in", "ch", "mx", "it", "es", "ar", "au", "cz",
            "ro", "nl", "tw"};

    private static Context context;
    private static ClientInfo clientInfo;
    private static final List<i> stateListeners = new ArrayList<>();
    private static final List<com.anchorfree.hydrasdk.a.f> trafficListeners = new ArrayList<>();
    private static long startSent;
    private static long startReceived;

    private HydraSdk() {
    }

    /** init. */
    public static void a(Context context, ClientInfo clientInfo) {
        HydraSdk.context = context.getApplicationContext();
        HydraSdk.clientInfo = clientInfo;
    }

    /** init with notification and SDK settings, which the stand-in has no use for. */
    public static void a(Context context, ClientInfo clientInfo, NotificationConfig notificationConfig,
            HydraSDKConfig config) {
        a(context, clientInfo);
    }

    /** login. */
    public static void a(com.anchorfree.hydrasdk.api.f method, final b<User> callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (clientInfo == null) {
                    callback.a(new HydraException("HydraSdk is not initialized"));
                } else if (!online()) {
                    callback.a(new NetworkRelatedException("No active network"));
                } else {
                    callback.a(new User());
                }
            }
        });
    }

    /** countries: the VPN locations. */
    public static void b(final b<List<Country>> callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                List<Country> countries = new ArrayList<>();
                for (String code : LOCATIONS) {
                    countries.add(new Country(code));
                }
                callback.a(countries);
            }
        });
    }

    /** startVPN. */
    public static void a(final SessionConfig config, final b<ServerCredentials> callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (!online()) {
                    callback.a(new NetworkRelatedException("No active network"));
                    return;
                }
                startSent = TrafficStats.getTotalTxBytes();
                startReceived = TrafficStats.getTotalRxBytes();
                changeState(r.CONNECTED);
                callback.a(new ServerCredentials(config.country));
            }
        });
    }

    /** stopVPN. */
    public static void a(String reason, final c callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                changeState(r.DISCONNECTING);
                changeState(r.IDLE);
                for (com.anchorfree.hydrasdk.a.f listener : new ArrayList<>(trafficListeners)) {
                    listener.a(TrafficStats.getTotalTxBytes() - startSent,
                            TrafficStats.getTotalRxBytes() - startReceived);
                }
                callback.a();
            }
        });
    }

    /** addVpnListener. */
    public static void a(i listener) {
        stateListeners.add(listener);
    }

    /** addTrafficListener. */
    public static void a(com.anchorfree.hydrasdk.a.f listener) {
        trafficListeners.add(listener);
    }

    private static boolean online() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void changeState(r state) {
        for (i listener : new ArrayList<>(stateListeners)) {
            listener.a(state);
        }
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
