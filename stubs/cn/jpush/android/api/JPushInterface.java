// Stand-in for JPush's JPushInterface: gives the install a stable registration id, registers it with the in-process push service (cn.jpush.server.JPushServer) and names the push broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;

import cn.jpush.server.JPushServer;

/**
 * The push service is the in-process cn.jpush.server.JPushServer: what is pushed to this
 * install's registration id arrives as the ACTION_* broadcasts below (category = the app's
 * package). The registration id is made once per install and kept in the SharedPreferences file
 * "jpush_standin".
 */
public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS_NAME = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /**
     * Registers this install with the push service (JPushServer), which then delivers the pushes
     * sent to its id; on the first call ever the registration id is made and announced with the
     * ACTION_REGISTRATION_ID broadcast (EXTRA_REGISTRATION_ID) to the app's receivers.
     */
    public static void init(Context context) {
        Context app = app(context);
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean known = prefs.contains(KEY_REGISTRATION_ID);
        String id = getRegistrationID(app);
        JPushServer.register(id, app);
        if (known) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REGISTRATION_ID, id);
        Intent intent = new Intent(ACTION_REGISTRATION_ID)
                .addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtras(extras);
        app.sendBroadcast(intent);
    }

    /** This install's registration id: 19 hex digits, made on first use and then always the same. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = app(context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            StringBuilder sb = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 19; i++) {
                sb.append(Character.forDigit(random.nextInt(16), 16));
            }
            id = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    private static Context app(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
