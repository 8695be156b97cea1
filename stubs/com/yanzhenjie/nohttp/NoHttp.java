// Stand-in for NoHttp's NoHttp entry class: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor;

/**
 * Entry point: optional initialisation and synchronous execution of a request over
 * HttpURLConnection. Call {@link #startRequestSync} from a background thread.
 */
public class NoHttp {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Sends the request on the calling thread and returns its parsed response (or the failure).
     */
    public static <T> Response<T> startRequestSync(RestRequest<T> request) {
        return SyncRequestExecutor.INSTANCE.execute(request);
    }
}
