package com.dranedor.cg.app;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * The chat SDK's options, with the private-deployment settings of PrivatizationConfig.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions() {
        SDKOptions options = new SDKOptions();
        options.appKey = PrivatizationConfig.getAppKey();
        options.serverConfig = PrivatizationConfig.getServerAddresses();
        return options;
    }
}
