// Stand-in for AppUpdate's DownloadManager: a small working replacement with only the members this app calls.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App self-update: {@link #download()} offers the new version in a dialog (when the given context
 * is an Activity), downloads the apk from the URL with HttpURLConnection into the app's cache dir
 * (external if there is one), shows progress in the dialog (forced upgrade) or a notification,
 * and then opens the system installer (a PackageInstaller session on API 24+, which needs the
 * REQUEST_INSTALL_PACKAGES permission).
 */
public final class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static final int BUTTON_COLOR = 0xFF2196F3;
    private static DownloadManager instance;
    private static BroadcastReceiver installReceiver;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";
    private volatile boolean downloading;

    private Dialog dialog;
    private ProgressBar dialogProgress;
    private TextView dialogButton;

    private DownloadManager() {
    }

    /** The one manager; the context (an Activity, for the dialog) replaces the previous one. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Toast when the installed version is already the newest. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName == null ? "" : apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize == null ? "" : apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription == null ? "" : apkDescription;
        return this;
    }

    /**
     * Offers the update if the apk's version code is above the installed one (or none was given):
     * with a dialog when the context is an Activity, otherwise it starts downloading at once.
     */
    public void download() {
        if (context == null) throw new IllegalStateException("context is null");
        if (TextUtils.isEmpty(apkUrl)) throw new IllegalArgumentException("apkUrl is empty");
        if (TextUtils.isEmpty(apkName) || !apkName.endsWith(".apk")) {
            throw new IllegalArgumentException("apkName must end with .apk");
        }
        if (apkVersionCode != Integer.MIN_VALUE && apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showDialog((Activity) context);
        } else {
            startDownload();
        }
    }

    private long installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showDialog(Activity activity) {
        float d = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        box.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText(apkVersionName.isEmpty() ? "发现新版本" : "发现新版本 " + apkVersionName);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        box.addView(title);
        if (!apkSize.isEmpty()) {
            TextView size = new TextView(activity);
            size.setText("新版本大小：" + apkSize);
            size.setPadding(0, pad / 2, 0, 0);
            box.addView(size);
        }
        ScrollView scroll = new ScrollView(activity);
        TextView desc = new TextView(activity);
        desc.setText(apkDescription);
        desc.setTextColor(Color.DKGRAY);
        desc.setPadding(0, pad / 2, 0, pad / 2);
        scroll.addView(desc);
        box.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        dialogProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        dialogProgress.setMax(100);
        dialogProgress.setVisibility(View.GONE);
        box.addView(dialogProgress);

        dialogButton = new TextView(activity);
        dialogButton.setText("升级");
        dialogButton.setGravity(Gravity.CENTER);
        dialogButton.setTextColor(configuration.getDialogButtonTextColor());
        dialogButton.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable buttonBg = new GradientDrawable();
        // The button background is fixed here; AppUpdate's configuration also lets a caller set
        // the button colour, but this stub reads only the button text colour from the
        // configuration.
        buttonBg.setColor(BUTTON_COLOR);
        buttonBg.setCornerRadius(4 * d);
        dialogButton.setBackground(buttonBg);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.topMargin = pad / 2;
        box.addView(dialogButton, blp);

        final boolean forced = configuration.isForcedUpgrade();
        if (!forced) {
            TextView later = new TextView(activity);
            later.setText("以后再说");
            later.setGravity(Gravity.CENTER);
            later.setPadding(pad, pad / 2, pad, 0);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            box.addView(later);
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(!forced);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            window.setLayout((int) (300 * d), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File apk = apkFile();
                if (forced) {
                    if (!downloading && apk.isFile()) {
                        install(apk);
                    } else {
                        dialogButton.setEnabled(false);
                        dialogButton.setText("下载中…");
                        dialogProgress.setVisibility(View.VISIBLE);
                        startDownload();
                    }
                } else {
                    dialog.dismiss();
                    if (configuration.isShowBgdToast()) {
                        Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
                    }
                    startDownload();
                }
            }
        });
        dialog.show();
    }

    private File apkFile() {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return new File(dir, apkName);
    }

    private void startDownload() {
        if (downloading) return;
        downloading = true;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String url = apkUrl;
        final File target = apkFile();
        final UpdateConfiguration config = configuration;
        // The download runs on a plain background thread started here, whereas AppUpdate runs it
        // inside its own download service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    log("download " + url + " -> " + target);
                    fetch(url, target);
                    downloading = false;
                    log("download finished: " + target.length() + " bytes");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onFinished(target);
                        }
                    });
                    if (config.isJumpInstallPage()) install(app, target);
                } catch (final Exception e) {
                    downloading = false;
                    if (config.isEnableLog()) Log.e(TAG, "download failed", e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(app, e);
                        }
                    });
                }
            }
        }, "appupdate").start();
    }

    private void fetch(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        HttpURLConnection conn = null;
        for (int redirects = 0; ; redirects++) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code >= 300 && code < 400 && conn.getHeaderField("Location") != null && redirects < 5) {
                url = new URL(new URL(url), conn.getHeaderField("Location")).toString();
                conn.disconnect();
                continue;
            }
            if (code / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            break;
        }
        long total = -1;
        String length = conn.getHeaderField("Content-Length");
        if (length != null) {
            try {
                total = Long.parseLong(length.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        File tmp = new File(target.getPath() + ".tmp");
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(percent);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
        if (total > 0 && tmp.length() != total) {
            tmp.delete();
            throw new IOException("download incomplete: " + tmp.length() + " of " + total + " bytes");
        }
        if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
        if (!tmp.renameTo(target)) throw new IOException("cannot write " + target);
    }

    /** Percent done, or -1 when the size is unknown. */
    private void onProgress(int percent) {
        if (dialogProgress != null && dialog != null && dialog.isShowing()) {
            dialogProgress.setIndeterminate(percent < 0);
            if (percent >= 0) dialogProgress.setProgress(percent);
        }
        if (configuration.isShowNotification()) {
            notifyStatus("正在下载新版本", percent >= 0 ? percent + "%" : "", percent, true);
        }
    }

    private void onFinished(File apk) {
        if (configuration.isShowNotification()) notifyStatus("下载完成", apk.getName(), 100, false);
        if (dialog != null && dialog.isShowing()) {
            dialogButton.setEnabled(true);
            dialogButton.setText("安装");
            dialogProgress.setProgress(100);
        }
    }

    private void onFailed(Context app, Exception e) {
        if (configuration.isShowNotification()) notifyStatus("下载失败", String.valueOf(e.getMessage()), 0, false);
        Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
        if (dialog != null && dialog.isShowing()) {
            dialogButton.setEnabled(true);
            dialogButton.setText("重试");
        }
    }

    private void notifyStatus(String title, String text, int percent, boolean ongoing) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setOnlyAlertOnce(true);
        if (ongoing) b.setProgress(100, Math.max(0, percent), percent < 0);
        try {
            nm.notify(NOTIFY_ID, b.build());
        } catch (SecurityException e) {
            log("no permission to post notifications");
        }
    }

    private void install(File apk) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                install(app, apk);
            }
        }, "appupdate-install").start();
    }

    /** Hands the apk to the system installer. Runs off the main thread (it copies the file). */
    private void install(final Context app, File apk) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
                return;
            }
            // From API 24 this stub streams the apk into a PackageInstaller session and commits
            // it, where AppUpdate opens the installer with a FileProvider content URI, so no
            // FileProvider authority is involved here.
            String action = app.getPackageName() + ".appupdate.INSTALL_STATUS";
            registerInstallReceiver(app, action);
            PackageInstaller installer = app.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params =
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setSize(apk.length());
            int sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            try {
                InputStream in = new FileInputStream(apk);
                OutputStream out = session.openWrite("base.apk", 0, apk.length());
                try {
                    byte[] buf = new byte[65536];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                    session.fsync(out);
                } finally {
                    out.close();
                    in.close();
                }
                Intent status = new Intent(action).setPackage(app.getPackageName());
                int flags = PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent pi = PendingIntent.getBroadcast(app, sessionId, status, flags);
                session.commit(pi.getIntentSender());
            } finally {
                session.close();
            }
        } catch (final Exception e) {
            if (configuration.isEnableLog()) Log.e(TAG, "install failed", e);
            main.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, "安装失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Starts the installer's confirmation screen when the session asks for the user. */
    private static synchronized void registerInstallReceiver(Context app, String action) {
        if (installReceiver != null) return;
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(confirm);
                    }
                } else if (status != PackageInstaller.STATUS_SUCCESS) {
                    Log.e(TAG, "install status " + status + ": "
                            + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(installReceiver, filter);
        }
    }

    private void log(String message) {
        if (configuration.isEnableLog()) Log.d(TAG, message);
    }
}
