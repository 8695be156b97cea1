// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An endpoint's answer: code ("0" success), msg, and an optional result that the server sends
 * AES-encrypted as hex in the envelope's "result" field. Extra envelope fields (e.g. "page") are
 * sent as plain JSON.
 */
public final class Reply {
    final int status;
    final String code;
    final String msg;
    final Object result;
    final Map<String, Object> extra = new LinkedHashMap<>();

    private Reply(int status, String code, String msg, Object result) {
        this.status = status;
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    public static Reply ok(Object result) {
        return new Reply(200, "0", "成功", result);
    }

    public static Reply ok(Object result, String msg) {
        return new Reply(200, "0", msg, result);
    }

    /** A reply with its own code and a result, e.g. code "2" for "newer data follows". */
    public static Reply of(String code, String msg, Object result) {
        return new Reply(200, code, msg, result);
    }

    public static Reply fail(String code, String msg) {
        return new Reply(200, code, msg, null);
    }

    static Reply error(int status, String code, String msg) {
        return new Reply(status, code, msg, null);
    }

    /** Adds a plain (not encrypted) field to the envelope. */
    public Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}
