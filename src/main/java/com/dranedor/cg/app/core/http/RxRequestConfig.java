/*
 * Holds a fixed snapshot of what ConfigBuilder collected, plus the bean class and listener passed
 * to builder(). The builder's setters chain and may be called in any order.
 * requestJsonObjectEntity switches to an entity stage, whose transitionToRequest stores the entity
 * back on the same builder and returns it. builder() copies headers and parameters, so one
 * ConfigBuilder can produce several configs and later changes to those lists leave a built config
 * alone. requestRxNoHttp hands the snapshot to RxNoHttpUtils.request.
 */
package com.dranedor.cg.app.core.http;

import android.support.annotation.NonNull;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求配置：由ConfigBuilder构建，requestRxNoHttp()发出请求。
 * The answer is parsed by JavaBeanRequest into the bean class and handed to the listener on the
 * main thread.
 */
public class RxRequestConfig<T> {
    /**
     * These package-private fields are read directly by RxNoHttpUtils.request, which has no
     * getters to go through.
     */
    final RequestMethod method;
    final String url;
    final boolean queue;
    final Object sign;
    final DialogGetListener dialogGetListener;
    final Map<String, String> headers;
    final List<Object[]> parameters;
    final RxRequestEntityBase entity;
    final Class<T> clazz;
    final OnIsRequestListener<T> listener;

    /**
     * The constructor is private, so the only way to get a config is ConfigBuilder.builder, which
     * supplies clazz and listener here.
     */
    private RxRequestConfig(ConfigBuilder builder, Class<T> clazz, OnIsRequestListener<T> listener) {
        this.method = builder.method;
        this.url = builder.url;
        this.queue = builder.queue;
        this.sign = builder.sign;
        this.dialogGetListener = builder.dialogGetListener;
        // The LinkedHashMap copy keeps header insertion order, which is the order RxNoHttpUtils
        // adds them to the request.
        this.headers = new LinkedHashMap<>(builder.headers);
        this.parameters = new ArrayList<>(builder.parameters);
        this.entity = builder.entity;
        this.clazz = clazz;
        this.listener = listener;
    }

    /**
     * 发起请求：在后台线程执行，结果在主线程回调监听。
     */
    public void requestRxNoHttp() {
        // Each call builds a new request and model, so calling it twice sends the request twice
        // and asks for the dialog twice.
        RxNoHttpUtils.request(this);
    }

    /**
     * 配置阶段：请求方式、地址、队列、标记、等待框、参数和实体。
     */
    public static class ConfigBuilder {
        /**
         * GET unless post() is called. get() and post() simply overwrite each other, and the last
         * call wins.
         */
        private RequestMethod method = RequestMethod.GET;
        private String url;
        /**
         * Defaults are: not queued (parallel pool), no sign (cancellable only through cancelAll),
         * no dialog and no entity.
         */
        private boolean queue;
        private Object sign;
        private DialogGetListener dialogGetListener;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<Object[]> parameters = new ArrayList<>();
        private RxRequestEntityBase entity;

        public ConfigBuilder get() {
            method = RequestMethod.GET;
            return this;
        }

        public ConfigBuilder post() {
            method = RequestMethod.POST;
            return this;
        }

        public ConfigBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * @param queue true: 与其他队列请求依次执行；false: 并行执行
         */
        public ConfigBuilder setQueue(boolean queue) {
            this.queue = queue;
            return this;
        }

        /**
         * @param sign 请求标记，RxNoHttpUtils.cancel(sign)取消带此标记的请求
         */
        public ConfigBuilder setSign(Object sign) {
            this.sign = sign;
            return this;
        }

        /**
         * 请求期间显示的等待框，请求结束后关闭
         */
        public ConfigBuilder setDialogGetListener(DialogGetListener dialogGetListener) {
            this.dialogGetListener = dialogGetListener;
            return this;
        }

        public ConfigBuilder addHeader(String key, String value) {
            // A repeated key replaces the earlier value but keeps its first position in the map.
            headers.put(key, value);
            return this;
        }

        /**
         * 普通参数：有请求实体或GET时放在URL中，否则作为表单发送
         */
        public ConfigBuilder addParameter(String key, Object value) {
            // Kept in a list, not a map: adding the same key twice sends both values, in insertion
            // order.
            parameters.add(new Object[]{key, value});
            return this;
        }

        /**
         * 进入JSONObject实体阶段
         */
        public RxRequestJsonObjectEntity requestJsonObjectEntity() {
            // Each call starts a fresh entity, and nothing is attached until its
            // transitionToRequest runs. If several entities are made, the one whose
            // transitionToRequest ran last is used.
            return new RxRequestJsonObjectEntity(this);
        }

        void setRequestEntity(RxRequestEntityBase entity) {
            this.entity = entity;
        }

        /**
         * 结束配置
         *
         * @param clazz    服务器数据映射的Bean类型
         * @param listener 结果回调
         */
        public <B> RxRequestConfig<B> builder(@NonNull Class<B> clazz, @NonNull OnIsRequestListener<B> listener) {
            // The type parameter B comes only from clazz and listener here, so the setters called
            // before this stay untyped.
            return new RxRequestConfig<>(this, clazz, listener);
        }
    }
}
