/*
 * Supplies the server addresses and app key for a privately deployed NIM service; both methods
 * here return null.
 */
package com.dranedor.cg.app;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * [云信IM私有化配置 用于真私有]
 */

class PrivatizationConfig {

    /**
     * 如果已接入了云信私有化部署的服务，可以配置此项。
     */
    static ServerAddresses getServerAddresses() {
        return null;
    }

    /**
     * 如果已接入了云信私有化部署的服务，可以配置此项。
     */
    static String getAppKey() {
        return null;
    }
}
