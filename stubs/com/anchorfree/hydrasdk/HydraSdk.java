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

import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

import java.util.ArrayList;
import java.util.List;

/**
 * init must come first: login checks the saved client info, and online() reads the saved
 * application context. startVPN stores the device's byte totals and announces CONNECTED; stopVPN
 * announces DISCONNECTING then IDLE, then gives each traffic listener the current totals minus
 * those stored values. Both listener loops run over a copy of their list, so a listener may add
 * listeners while it is being called.
 */
public final class HydraSdk {

    private static final String[] LOCATIONS = {"de", "no", "ru", "hk", "jp", "dk", "fr", "ua", "br",
            "se", "sg", "gb", "id", "ie", "us", "ca", "in", "ch", "mx", "it", "es", "ar", "au", "cz",
            "ro", "nl", "tw"};

    private static Context context;
    private static ClientInfo clientInfo;
    private static final List<VpnStateListener> stateListeners = new ArrayList<>();
    private static final List<TrafficListener> trafficListeners = new ArrayList<>();
    private static long startSent;
    private static long startReceived;

    private HydraSdk() {
    }

    public static void init(Context context, ClientInfo clientInfo) {
        HydraSdk.context = context.getApplicationContext();
        HydraSdk.clientInfo = clientInfo;
    }

    /** Takes notification and SDK settings, which the stand-in has no use for. */
    public static void init(Context context, ClientInfo clientInfo, NotificationConfig notificationConfig,
            HydraSDKConfig config) {
        init(context, clientInfo);
    }

    public static void login(AuthMethod method, final Callback<User> callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (clientInfo == null) {
                    callback.failure(new HydraException("HydraSdk is not initialized"));
                } else if (!online()) {
                    callback.failure(new NetworkRelatedException("No active network"));
                } else {
                    callback.success(new User());
                }
            }
        });
    }

    /** The VPN locations. */
    public static void countries(final Callback<List<Country>> callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                List<Country> countries = new ArrayList<>();
                for (String code : LOCATIONS) {
                    countries.add(new Country(code));
                }
                callback.success(countries);
            }
        });
    }

    public static void startVPN(final SessionConfig config, final Callback<ServerCredentials> callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (!online()) {
                    callback.failure(new NetworkRelatedException("No active network"));
                    return;
                }
                startSent = TrafficStats.getTotalTxBytes();
                startReceived = TrafficStats.getTotalRxBytes();
                changeState(VPNState.CONNECTED);
                callback.success(new ServerCredentials(config.country));
            }
        });
    }

    public static void stopVPN(String reason, final CompletableCallback callback) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                changeState(VPNState.DISCONNECTING);
                changeState(VPNState.IDLE);
                for (TrafficListener listener : new ArrayList<>(trafficListeners)) {
                    listener.onTrafficUpdate(TrafficStats.getTotalTxBytes() - startSent,
                            TrafficStats.getTotalRxBytes() - startReceived);
                }
                callback.complete();
            }
        });
    }

    public static void addVpnListener(VpnStateListener listener) {
        stateListeners.add(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    private static boolean online() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void changeState(VPNState state) {
        for (VpnStateListener listener : new ArrayList<>(stateListeners)) {
            listener.vpnStateChanged(state);
        }
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
