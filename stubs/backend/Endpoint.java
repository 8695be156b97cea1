// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * One server endpoint: reads the request fields (JSON body, form fields and query parameters
 * merged into one object) and answers with a Reply.
 */
public interface Endpoint {
    Reply handle(JSONObject body) throws Exception;
}
