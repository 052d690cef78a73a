package com.dorletra.vpnapp.vpnapp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Counts elapsed time in static fields, so the count survives service restarts within one
 * process.
 */
public class TimerService extends Service {

    private static Handler handler = null;
    private static Runnable tickTask = null;

    private static int hours = 0;
    private static int minutes = 0;
    private static int seconds = 0;


    public static final String TIMER_BROADCAST = TimerService.class.getName() + "TimerBroadcast";



    @Override
    public IBinder onBind(Intent intent) {

    return null;}

    @Override
    public void onCreate() {
        super.onCreate();
        // The static handler guard keeps a second onCreate from starting a second tick loop that
        // would double the count.
        if(handler == null) {
            handler = new Handler();

            tickTask = new Runnable() {
                @Override
                public void run() {
                    // 60 seconds roll over into a minute, and 60 minutes into an hour.
                    if(seconds==60) { minutes++; seconds = 0; }
                    if(minutes==60) { hours++; minutes = 0; }

                    seconds++;
                    handler.postDelayed(tickTask, 1000);

                }
            };

            handler.postDelayed(tickTask, 1000);
        }
    }

}
