// Stand-in for AMap's search SDK NearbySearch: an in-process nearby service over the positions uploaded in this JVM.
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the last position uploaded for each user id, for the life of the JVM, and answers nearby
 * searches over them. Uploads come from {@link #startUploadNearbyInfoAuto} (the callback is asked
 * on the main thread at once and then every interval) or {@link #uploadNearbyInfoAsyn} (stored at
 * once: this is how a test places other users). Each upload's result code goes to the listeners'
 * onNearbyInfoUploaded; {@link #searchNearbyInfoAsyn} answers on the main looper through
 * onNearbyInfoSearched with the users within the radius who uploaded within the time range,
 * nearest first (rCode 1000). The instance belongs to one application: getInstance with another
 * application (as in a new test) starts a fresh instance without listeners or automatic upload;
 * the uploaded positions stay.
 */
public class NearbySearch {

    /** Coordinate type of AMap's own (GCJ-02) system. */
    public static final int AMAP = 1;

    public interface NearbyListener {
        void onUserInfoCleared(int resultCode);

        void onNearbyInfoSearched(NearbySearchResult result, int resultCode);

        void onNearbyInfoUploaded(int resultCode);
    }

    /** Defaults: radius 1000 m, time range 1800 s, straight-line distance. */
    public static class NearbyQuery {
        private LatLonPoint centerPoint;
        private int coordType = AMAP;
        private int radius = 1000;
        private int timeRange = 1800;
        private NearbySearchFunctionType type = NearbySearchFunctionType.DISTANCE_SEARCH;

        public void setCenterPoint(LatLonPoint centerPoint) {
            this.centerPoint = centerPoint;
        }

        public void setCoordType(int coordType) {
            this.coordType = coordType;
        }

        /** Metres. */
        public void setRadius(int radius) {
            this.radius = radius;
        }

        /** Seconds: only users who uploaded within this long ago are found. */
        public void setTimeRange(int seconds) {
            this.timeRange = seconds;
        }

        public void setType(NearbySearchFunctionType type) {
            this.type = type;
        }
    }

    private static final class Upload {
        final LatLonPoint point;
        final long time;

        Upload(LatLonPoint point, long time) {
            this.point = point;
            this.time = time;
        }
    }

    /** The service's data: user id -> last upload. */
    private static final Map<String, Upload> uploads = new HashMap<>();
    private static NearbySearch instance;

    private final Context app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NearbyListener> listeners = new CopyOnWriteArrayList<>();
    private UploadInfoCallback autoCallback;
    private long autoInterval;
    private final Runnable autoTick = new Runnable() {
        @Override
        public void run() {
            UploadInfoCallback cb = autoCallback;
            if (cb == null) {
                return;
            }
            // Scheduled first, so stopUploadNearbyInfoAuto inside the callback still cancels it.
            handler.postDelayed(this, autoInterval);
            notifyUploaded(store(cb.OnUploadInfoCallback()));
        }
    };

    private NearbySearch(Context app) {
        this.app = app;
    }

    public static synchronized NearbySearch getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            if (instance != null) {
                instance.stopUploadNearbyInfoAuto();
            }
            instance = new NearbySearch(app);
        }
        return instance;
    }

    public void addNearbyListener(NearbyListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNearbyListener(NearbyListener listener) {
        listeners.remove(listener);
    }

    /** Starts (or restarts with this callback) uploading every intervalMillis (at least 1000). */
    public void startUploadNearbyInfoAuto(UploadInfoCallback callback, int intervalMillis) {
        handler.removeCallbacks(autoTick);
        autoCallback = callback;
        autoInterval = Math.max(1000, intervalMillis);
        if (callback != null) {
            handler.post(autoTick);
        }
    }

    public void stopUploadNearbyInfoAuto() {
        autoCallback = null;
        handler.removeCallbacks(autoTick);
    }

    /** Stores this user's position now; listeners hear the result code on the main looper. */
    public void uploadNearbyInfoAsyn(UploadInfo info) {
        final int code = store(info);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyUploaded(code);
            }
        });
    }

    public void searchNearbyInfoAsyn(final NearbyQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NearbySearchResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                if (query != null && query.centerPoint != null && query.type != null) {
                    result = new NearbySearchResult(search(query));
                    code = AMapException.CODE_AMAP_SUCCESS;
                }
                for (NearbyListener l : listeners) {
                    l.onNearbyInfoSearched(result, code);
                }
            }
        });
    }

    private static int store(UploadInfo info) {
        if (info == null) {
            return AMapException.CODE_AMAP_CLIENT_NEARBY_NULL_RESULT;
        }
        if (info.getUserID() == null || info.getUserID().trim().isEmpty()) {
            return AMapException.CODE_AMAP_NEARBY_INVALID_USERID;
        }
        if (info.getPoint() == null) {
            return AMapException.CODE_AMAP_CLIENT_UPLOAD_LOCATION_ERROR;
        }
        synchronized (uploads) {
            uploads.put(info.getUserID(), new Upload(info.getPoint().copy(), System.currentTimeMillis()));
        }
        return AMapException.CODE_AMAP_SUCCESS;
    }

    private static List<NearbyInfo> search(NearbyQuery q) {
        long since = System.currentTimeMillis() - q.timeRange * 1000L;
        double lat = q.centerPoint.getLatitude();
        double lng = q.centerPoint.getLongitude();
        List<NearbyInfo> found = new ArrayList<>();
        synchronized (uploads) {
            for (Map.Entry<String, Upload> e : uploads.entrySet()) {
                Upload u = e.getValue();
                double d = Places.distance(lat, lng, u.point.getLatitude(), u.point.getLongitude());
                if (u.time >= since && d <= q.radius) {
                    found.add(new NearbyInfo(e.getKey(), u.point.copy(), (int) Math.round(d), u.time));
                }
            }
        }
        Collections.sort(found, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo a, NearbyInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        return found;
    }

    private void notifyUploaded(int code) {
        for (NearbyListener l : listeners) {
            l.onNearbyInfoUploaded(code);
        }
    }
}
