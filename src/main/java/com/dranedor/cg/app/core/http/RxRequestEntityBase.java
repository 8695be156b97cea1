package com.dranedor.cg.app.core.http;

import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * 请求实体基类：实体阶段结束后通过transitionToRequest回到配置阶段。
 * A request body being built; transitionToRequest attaches it to the request and goes back to
 * the configuration stage.
 */
public abstract class RxRequestEntityBase {
    protected final RxRequestConfig.ConfigBuilder configBuilder;

    protected RxRequestEntityBase(RxRequestConfig.ConfigBuilder configBuilder) {
        this.configBuilder = configBuilder;
    }

    /**
     * 将实体参数转变为请求
     *
     * @return ConfigBuilder对象，进入配置阶段
     */
    public RxRequestConfig.ConfigBuilder transitionToRequest() {
        configBuilder.setRequestEntity(this);
        return configBuilder;
    }

    /**
     * Writes this entity into the request as its body.
     */
    protected abstract void applyTo(RestRequest<?> request);
}
