// Stand-in for the Aliyun OSS storage service that the served OSS SDK (2.9.5) uploads to: a small
// working replacement on the JDK's HttpServer at 127.0.0.1 that keeps the uploaded objects in memory.
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's screens upload to the literal host http://oss-cn-beijing.aliyuncs.com; the JVM settings
 * http.proxyHost=127.0.0.1 and http.proxyPort={@link #port()} hand those requests to this server
 * (loopback stays direct). The calls the app's uploads make (multipart):
 * <pre>
 * POST /KEY?uploads                           -> InitiateMultipartUploadResult with a new UploadId
 * PUT  /KEY?partNumber=N&amp;uploadId=U (the part) -> header ETag: "md5 of the part"
 * POST /KEY?uploadId=U (CompleteMultipartUpload: PartNumber and ETag of each part)
 *                                             -> the listed parts joined in that order become the object
 * GET  /KEY                                   -> the object's bytes
 * </pre>
 * Objects are kept by key: the app's file URLs carry no bucket, they are {@link #baseUrl()} + key.
 * Failures answer OSS's Error XML (NoSuchUpload, InvalidPart, NoSuchKey, ...).
 */
public final class OssServer {
    private static final Pattern PART = Pattern.compile(
            "<PartNumber>\\s*(\\d+)\\s*</PartNumber>\\s*<ETag>([^<]*)</ETag>");

    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** uploadId -> the key it was started for and its parts by number. */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    private static final class Upload {
        final String key;
        final Map<Integer, byte[]> parts = new ConcurrentHashMap<>();

        Upload(String key) {
            this.key = key;
        }
    }

    private OssServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 with the given port (0 picks a free one). */
    public static OssServer start(int port) throws IOException {
        HttpServer server = loopback(port, "oss-http");
        OssServer oss = new OssServer(server);
        server.createContext("/", oss::serve);
        server.start();
        return oss;
    }

    public void stop() {
        stop(server);
    }

    /**
     * A server on 127.0.0.1 with the given port (0 picks a free one) that serves on daemon threads
     * of this name, not started yet (the backend's too).
     */
    public static HttpServer loopback(int port, String threadName) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    /** Stops a server of loopback and its threads. */
    public static void stop(HttpServer server) {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Where the objects are served: base + key. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("POST".equals(method) && query.containsKey("uploads")) {
                String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                uploads.put(uploadId, new Upload(key));
                xml(exchange, "<InitiateMultipartUploadResult><Bucket>" + bucket(exchange) + "</Bucket><Key>"
                        + escape(key) + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
            } else if ("PUT".equals(method) && query.containsKey("uploadId") && query.containsKey("partNumber")) {
                Upload upload = upload(exchange, key, query.get("uploadId"));
                if (upload == null) return;
                upload.parts.put(Integer.valueOf(query.get("partNumber")), body);
                send(exchange, 200, Collections.singletonMap("ETag", "\"" + md5(body) + "\""), new byte[0]);
            } else if ("POST".equals(method) && query.containsKey("uploadId")) {
                Upload upload = upload(exchange, key, query.get("uploadId"));
                if (upload == null) return;
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                Matcher m = PART.matcher(new String(body, StandardCharsets.UTF_8));
                int parts = 0;
                while (m.find()) {
                    int number = Integer.parseInt(m.group(1));
                    byte[] part = upload.parts.get(number);
                    String etag = m.group(2).replace("&quot;", "").replace("\"", "").trim();
                    if (part == null || !md5(part).equalsIgnoreCase(etag)) {
                        error(exchange, 400, "InvalidPart", "part " + number + " was not uploaded with that ETag");
                        return;
                    }
                    parts++;
                    joined.write(part);
                }
                byte[] object = joined.toByteArray();
                objects.put(key, object);
                uploads.remove(query.get("uploadId"));
                xml(exchange, "<CompleteMultipartUploadResult><Location>" + escape(baseUrl() + key) + "</Location><Bucket>"
                        + bucket(exchange) + "</Bucket><Key>" + escape(key) + "</Key><ETag>\"" + md5(object).toUpperCase()
                        + "-" + parts + "\"</ETag></CompleteMultipartUploadResult>");
            } else if ("GET".equals(method)) {
                byte[] object = objects.get(key);
                if (object == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(key);
                send(exchange, 200, Collections.singletonMap("Content-Type",
                        type == null ? "application/octet-stream" : type), object);
            } else {
                error(exchange, 405, "MethodNotAllowed", method + " is not supported here");
            }
        } catch (RuntimeException e) {
            error(exchange, 400, "InvalidArgument", String.valueOf(e));
        }
    }

    private Upload upload(HttpExchange exchange, String key, String uploadId) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.key.equals(key)) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
            return null;
        }
        return upload;
    }

    /** The bucket is the first label of the virtual host the SDK addresses (none on loopback). */
    private static String bucket(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null || !host.contains(".aliyuncs.com") ? "" : escape(host.substring(0, host.indexOf('.')));
    }

    private static void xml(HttpExchange exchange, String xml) throws IOException {
        send(exchange, 200, Collections.singletonMap("Content-Type", "application/xml"),
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, Collections.singletonMap("Content-Type", "application/xml"),
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + escape(message)
                        + "</Message><RequestId></RequestId><HostId></HostId></Error>").getBytes(StandardCharsets.UTF_8));
    }

    /** Header names go in through putAll: the SDK matches "ETag" and "Content-Type" only as spelt. */
    private static void send(HttpExchange exchange, int status, Map<String, String> header, byte[] body) throws IOException {
        for (Map.Entry<String, String> h : header.entrySet()) {
            exchange.getResponseHeaders().putAll(Collections.singletonMap(h.getKey(), Collections.singletonList(h.getValue())));
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new ConcurrentHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) q.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
        }
        return q;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
