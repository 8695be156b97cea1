package com.dranedor.cg.app.base;

/**
 * App-wide settings: the WeChat app id and the screen width that BaseApplication measures.
 */
public class BaseConfig {
    /** Screen width in pixels. */
    public static int WIDTH;

    public static class WEIXIN {
        /** WeChat open-platform app id (none is registered for this build). */
        public static final String APP_ID = "";
    }
}
