package com.dranedor.cg.app.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，确保使用一个Toast对象
 *
 */
public class ToastUtil {
    /**
     * One Toast is shared by every method, so a new message replaces the text of the toast already
     * on screen instead of queueing another toast behind it.
     */
    private static Toast mToast;

    private static Toast getSingletonToast(Context context, int id) {
        if (null == mToast) {
            // The application context is used because the Toast is held in a static field and
            // would otherwise keep the calling Activity alive.
            mToast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(id);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        return mToast;
    }

    private static Toast getSingletonToast(Context context, String msg) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        return mToast;
    }

    /**
     * Once a Toast exists, its text and duration are set on it again instead of creating a new
     * Toast.
     */
    private static Toast getSingleLongToast(Context context, int id) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_LONG);
        } else {
            mToast.setText(id);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        return mToast;
    }

    private static Toast getSingleLongToast(Context context, String msg) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        return mToast;
    }

    /**
     * 显示短时间的Toast
     *
     * @param context 上下文
     * @param id      资源ID
     */
    public static void showToast(Context context, int id) {
        getSingletonToast(context, id).show();
    }

    /**
     * 显示短时间的Toast
     *
     * @param context 上下文
     * @param msg     消息内容
     */
    public static void showToast(Context context, String msg) {
        getSingletonToast(context, msg).show();
    }

    /**
     * 显示长时间的Toast
     *
     * @param context 上下文
     * @param id      资源ID
     */
    public static void showLongToast(Context context, int id) {
        getSingleLongToast(context, id).show();
    }

    /**
     * 显示长时间的Toast
     *
     * @param context 上下文
     * @param msg     消息内容
     */
    public static void showLongToast(Context context, String msg) {
        getSingleLongToast(context, msg).show();
    }
}
