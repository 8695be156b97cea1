// Stand-in for the JPush push service (the cloud a server pushes through): none can be had here, so this in-process one delivers to the app install in this JVM.
package cn.jpush.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

/**
 * The push service. The device is this process: JPushInterface.init registers the app's install
 * under its registration id, and a new install (a new Application, as each Robolectric test makes)
 * replaces the one before. A push to that id is delivered on the main thread as JPush delivers it,
 * to the app's receivers (category = the app's package), its extras as JSON text in EXTRA_EXTRA:
 * a notification is shown in the status bar and announced with ACTION_NOTIFICATION_RECEIVED, and
 * tapping it sends ACTION_NOTIFICATION_OPENED; a custom message comes as ACTION_MESSAGE_RECEIVED.
 */
public final class JPushServer {
    private static final String CHANNEL = "jpush";
    private static String registrationId;
    private static Context device;
    private static int nextNotificationId = 1;

    private JPushServer() {
    }

    /** Registers the install that has this registration id. */
    public static synchronized void register(String id, Context app) {
        registrationId = id;
        device = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }

    /** Pushes a notification with this text; false when no install has the id. */
    public static boolean notify(String id, final String alert, String extras) {
        final Context app = deviceOf(id);
        if (app == null) return false;
        final int notificationId;
        synchronized (JPushServer.class) {
            notificationId = nextNotificationId++;
        }
        final Intent received = broadcast(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        final Intent opened = broadcast(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        onMain(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(app, CHANNEL);
                } else {
                    builder = new Notification.Builder(app);
                }
                int immutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                        .setContentTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()))
                        .setContentText(alert == null || alert.isEmpty() ? "您有一条新消息" : alert)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(app, notificationId, opened,
                                PendingIntent.FLAG_UPDATE_CURRENT | immutable));
                manager.notify(notificationId, builder.build());
                app.sendBroadcast(received);
            }
        });
        return true;
    }

    /** Pushes a custom message (shown to no one; the app's receivers get it); false when no install has the id. */
    public static boolean message(String id, String message, String extras) {
        final Context app = deviceOf(id);
        if (app == null) return false;
        final Intent intent = broadcast(app, JPushInterface.ACTION_MESSAGE_RECEIVED, extras)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message);
        onMain(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(intent);
            }
        });
        return true;
    }

    private static synchronized Context deviceOf(String id) {
        return id != null && id.equals(registrationId) ? device : null;
    }

    private static Intent broadcast(Context app, String action, String extras) {
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
