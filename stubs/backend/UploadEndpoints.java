// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Names for the files the screens upload to storage (stubs/oss): each one is new, the time of the
 * request and a running number; the screens add the extension (".jpg", ".mp4") and later send the
 * name as a path, which the backend serves as base + path (State.fileUrl).
 */
final class UploadEndpoints {
    private UploadEndpoints() {
    }

    static void install(Backend backend) {
        // HttpConstant.QUERY_UPLOAD_FILE_NAMES: {num} -> [num names without extension]
        backend.route("systemService/queryUploadFileNames", new Endpoint() {
            private long issued;

            @Override
            public Reply handle(JSONObject body) {
                String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                List<String> names = new ArrayList<>();
                for (int i = 0; i < body.getIntValue("num"); i++) {
                    names.add(time + String.format(Locale.ROOT, "%06d", ++issued));
                }
                return Reply.ok(names);
            }
        });
    }
}
