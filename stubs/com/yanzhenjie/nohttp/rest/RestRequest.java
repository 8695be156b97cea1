// Stand-in for NoHttp's rest.RestRequest: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request: URL, method, headers, parameters and an optional body. Subclasses turn the
 * answer's bytes into T in {@link #parseResponse}. Parameters go into the URL query when the
 * method takes no body or a body is defined; otherwise they are sent as a form body.
 */
public abstract class RestRequest<T> {
    private final String mUrl;
    private final RequestMethod mMethod;
    private final Headers mHeaders = new Headers();
    private final Map<String, List<String>> mParams = new LinkedHashMap<>();
    private byte[] mBody;
    private String mBodyContentType;
    private Object mCancelSign;
    private Object mTag;
    private int mConnectTimeout = 10 * 1000;
    private int mReadTimeout = 30 * 1000;
    private volatile boolean mCanceled;
    private volatile HttpURLConnection mConnection;

    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        mUrl = url;
        mMethod = requestMethod == null ? RequestMethod.GET : requestMethod;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    public Headers headers() {
        return mHeaders;
    }

    public RestRequest<T> addHeader(String name, String value) {
        mHeaders.add(name, value);
        return this;
    }

    public RestRequest<T> setHeader(String name, String value) {
        mHeaders.set(name, value);
        return this;
    }

    /** Adds a parameter; null values are skipped, others are sent as String.valueOf(value). */
    public RestRequest<T> add(String key, Object value) {
        if (key == null || value == null) return this;
        List<String> list = mParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mParams.put(key, list);
        }
        list.add(String.valueOf(value));
        return this;
    }

    public Map<String, List<String>> getParams() {
        return Collections.unmodifiableMap(mParams);
    }

    public RestRequest<T> setDefineRequestBody(byte[] body, String contentType) {
        mBody = body;
        mBodyContentType = contentType;
        return this;
    }

    public RestRequest<T> setDefineRequestBody(String body, String contentType) {
        return setDefineRequestBody(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8),
                contentType + "; charset=utf-8");
    }

    /** Sends the JSON text as the body with Content-Type application/json. */
    public RestRequest<T> setDefineRequestBodyForJson(String json) {
        return setDefineRequestBody(json, "application/json");
    }

    public byte[] getDefineRequestBody() {
        return mBody;
    }

    public String getDefineRequestBodyContentType() {
        return mBodyContentType;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public Object getCancelSign() {
        return mCancelSign;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setConnectTimeout(int millis) {
        mConnectTimeout = millis;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setReadTimeout(int millis) {
        mReadTimeout = millis;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    /** Marks the request cancelled and drops its connection if one is open. */
    public void cancel() {
        mCanceled = true;
        HttpURLConnection c = mConnection;
        if (c != null) c.disconnect();
    }

    /** Cancels the request when its cancel sign equals the given one. */
    public void cancelBySign(Object sign) {
        if (sign != null && sign.equals(mCancelSign)) cancel();
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    void bindConnection(HttpURLConnection connection) {
        mConnection = connection;
    }

    /**
     * Turns the answer into the result. Called on the thread that runs the request.
     */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
