// Stand-in for NoHttp's rest.SyncRequestExecutor: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Runs a request on the calling thread over HttpURLConnection and parses its answer. The body is
 * parsed whatever the status code, as the server's envelope tells callers what went wrong;
 * a 4xx/5xx answer that cannot be parsed fails with its status.
 */
public enum SyncRequestExecutor {
    INSTANCE;

    public <T> Response<T> execute(RestRequest<T> request) {
        long start = System.currentTimeMillis();
        Headers headers = new Headers();
        int code = 0;
        HttpURLConnection connection = null;
        try {
            if (request.isCanceled()) throw new IOException("Request canceled: " + request.url());
            RequestMethod method = request.getRequestMethod();
            byte[] body = request.getDefineRequestBody();
            String contentType = request.getDefineRequestBodyContentType();
            String query = encodeParams(request.getParams());
            String url = request.url();
            if (body == null && method.allowRequestBody() && !query.isEmpty()) {
                body = query.getBytes("UTF-8");
                contentType = "application/x-www-form-urlencoded; charset=utf-8";
            } else if (!query.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            if (body == null && method.allowRequestBody()) body = new byte[0];

            connection = (HttpURLConnection) new URL(url).openConnection();
            request.bindConnection(connection);
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            Headers requestHeaders = request.headers();
            for (String name : requestHeaders.names()) {
                for (String value : requestHeaders.getValues(name)) {
                    connection.addRequestProperty(name, value);
                }
            }
            if (connection.getRequestProperty("Accept") == null) {
                connection.setRequestProperty("Accept", "application/json, text/plain, */*");
            }
            if (body != null && method.allowRequestBody()) {
                if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }

            code = connection.getResponseCode();
            headers.setResponseCode(code);
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() == null) continue;
                for (String v : e.getValue()) headers.add(e.getKey(), v);
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = readAll(in);
            if (request.isCanceled()) throw new IOException("Request canceled: " + request.url());

            T result;
            try {
                result = request.parseResponse(headers, bytes);
            } catch (Exception e) {
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + ": " + url, e);
                }
                throw e;
            }
            return new Result<>(request, code, headers, result, null, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new Result<>(request, code, headers, null, e, System.currentTimeMillis() - start);
        } finally {
            request.bindConnection(null);
            if (connection != null) connection.disconnect();
        }
    }

    private static String encodeParams(Map<String, List<String>> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static final class Result<T> implements Response<T> {
        private final RestRequest<T> mRequest;
        private final int mCode;
        private final Headers mHeaders;
        private final T mResult;
        private final Exception mException;
        private final long mMillis;

        Result(RestRequest<T> request, int code, Headers headers, T result, Exception exception, long millis) {
            mRequest = request;
            mCode = code;
            mHeaders = headers;
            mResult = result;
            mException = exception;
            mMillis = millis;
        }

        @Override
        public RestRequest<T> request() {
            return mRequest;
        }

        @Override
        public int responseCode() {
            return mCode;
        }

        @Override
        public boolean isSucceed() {
            return mException == null;
        }

        @Override
        public Headers getHeaders() {
            return mHeaders;
        }

        @Override
        public T get() {
            return mResult;
        }

        @Override
        public Exception getException() {
            return mException;
        }

        @Override
        public long getNetworkMillis() {
            return mMillis;
        }

        @Override
        public String toString() {
            return "Response{code=" + mCode + ", result=" + mResult + ", exception=" + mException + "}";
        }
    }
}
