package com.dranedor.cg.app.progressalive;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

/**
 * A started service that beats while it runs: onStartService when it is created, then
 * onHeartBeat first after getDelayExecutedMillis and again every getHeartBeatMillis, on its own
 * background thread, and onStopService when it is destroyed. It asks to be restarted if the
 * system kills it. Binding is not supported.
 */
public abstract class AbsHeartBeatService extends Service {
    private HandlerThread thread;
    private Handler handler;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            try {
                onHeartBeat();
            } catch (RuntimeException e) {
                // A failed beat must not cancel the following ones.
                android.util.Log.e("AbsHeartBeatService", "heartbeat failed", e);
            }
            handler.postDelayed(this, getHeartBeatMillis());
        }
    };

    /** Wait before the first beat, in milliseconds. */
    public abstract long getDelayExecutedMillis();

    /** Time between beats, in milliseconds; must be above 0. */
    public abstract long getHeartBeatMillis();

    /** Runs on the main thread when the service is created. */
    public abstract void onStartService();

    /** Runs on the main thread when the service is destroyed, after the beats stop. */
    public abstract void onStopService();

    /** Runs on the heartbeat thread at every beat. */
    public abstract void onHeartBeat();

    @Override
    public void onCreate() {
        super.onCreate();
        onStartService();
        thread = new HandlerThread("HeartBeat");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(beat, Math.max(0, getDelayExecutedMillis()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (thread != null) {
            handler.removeCallbacks(beat);
            thread.quit();
            thread = null;
        }
        onStopService();
        super.onDestroy();
    }
}
