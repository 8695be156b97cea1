// Stand-in for AMap's location SDK AMapLocationClient: a location device that reports the position of LocationSetting.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the position of {@link LocationSetting} to its listener on the main looper:
 * startLocation posts a fix (errorCode 0); in continuous mode another follows every
 * {@link AMapLocationClientOption#getInterval()} ms until stopLocation, in once mode the client
 * stops after one fix. A malformed setting gives a fix with errorCode 1 and the reason in
 * errorInfo. The option object is read at each fix, so later changes to it apply.
 */
public class AMapLocationClient {

    /** The last successful fix of any client in this process. */
    private static volatile AMapLocation lastKnown;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Sets the one listener that receives fixes (replacing any earlier one). */
    public void setLocationListener(AMapLocationListener l) {
        if (l == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        listener = l;
    }

    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption o) {
        if (o != null) {
            option = o;
        }
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** The stand-in has no WebView assistant location, so there is nothing to stop. */
    public void stopAssistantLocation() {
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }

    private void deliver() {
        if (!started || destroyed) {
            return;
        }
        AMapLocation l;
        try {
            l = LocationSetting.read(context).toLocation(option.isNeedAddress());
            lastKnown = l;
        } catch (IllegalArgumentException e) {
            l = new AMapLocation("gps");
            l.errorCode = 1;
            l.errorInfo = "bad setting " + LocationSetting.PREFS_NAME + "/" + LocationSetting.KEY_LOCATION
                    + ": " + e.getMessage();
        }
        // Scheduled before the callback, so a listener that calls stopLocation cancels it.
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(fix, option.getInterval());
        }
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(l);
        }
    }
}
