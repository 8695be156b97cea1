/*
 * Collects body fields into a fastjson JSONObject and, when RxNoHttpUtils builds the request,
 * writes its JSON text as the request body.
 */
package com.dranedor.cg.app.core.http;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.core.http.listener.OnToJsonObjectEntityMethodListener;
import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * JSONObject实体：添加的参数组成一个JSON对象，作为请求体发送（application/json）。
 * Null values are left out of the JSON text.
 */
public class RxRequestJsonObjectEntity extends RxRequestEntityBase implements OnToJsonObjectEntityMethodListener {
    /**
     * The true flag makes fastjson keep fields in insertion order, so the body lists keys in the
     * order addEntityParameter was called. A repeated key overwrites the earlier value.
     */
    private final JSONObject jsonObject = new JSONObject(true);

    public RxRequestJsonObjectEntity(RxRequestConfig.ConfigBuilder configBuilder) {
        super(configBuilder);
    }

    @Override
    public RxRequestJsonObjectEntity addEntityParameter(String key, @NonNull Object object) {
        jsonObject.put(key, object);
        return this;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    protected void applyTo(RestRequest<?> request) {
        // Serialised when the request is built, so fields added after transitionToRequest but
        // before requestRxNoHttp still end up in the body.
        request.setDefineRequestBodyForJson(jsonObject.toJSONString());
    }
}
