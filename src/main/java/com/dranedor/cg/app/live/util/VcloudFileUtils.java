package com.dranedor.cg.app.live.util;

import android.content.Context;
import android.util.Log;

import com.dranedor.cg.app.base.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Working folders of the live/video features, under the app's external files folder (internal
 * files folder when there is no external storage): "vcloud/image" for captured video cover
 * frames.
 */
public class VcloudFileUtils {

    private static final String TAG = "VcloudFileUtils";
    private static VcloudFileUtils instance;

    private final Context context;
    private File imageDir;

    private VcloudFileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VcloudFileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VcloudFileUtils(context);
        }
        return instance;
    }

    /** Creates the working folders; safe to call again. */
    public void init() {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        imageDir = new File(root, "vcloud" + File.separator + "image");
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            Log.w(TAG, "cannot create " + imageDir);
        }
    }

    /**
     * Returns a new, unused path for a PNG cover image ("IMG_yyyyMMdd_HHmmss_SSS.png" in the image
     * folder), or null when the folder cannot be created. Initialises the folders on first use.
     */
    public static String getTeamFilePath() {
        BaseApplication app = BaseApplication.getIntance();
        if (instance == null && app == null) {
            return null;
        }
        VcloudFileUtils utils = getInstance(app);
        if (utils.imageDir == null || !utils.imageDir.exists()) {
            utils.init();
        }
        if (!utils.imageDir.isDirectory()) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(utils.imageDir, name + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(utils.imageDir, name + "_" + i + ".png");
        }
        return file.getAbsolutePath();
    }
}
