package com.dranedor.cg.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the screens: unit conversion, money rounding, keyboard, process checks
 * and text formatting of times, dates, phone numbers and distances.
 */
public class BaseUtil {
    private static final double EARTH_RADIUS_KM = 6378.137;

    /** Scaled pixels to pixels, rounded to the nearest pixel. */
    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds an amount of money half-up to 2 decimals, so sums like 10.5 + 2.3 (12.799999...)
     * become 12.8.
     */
    public static double transferMoney(double money) {
        return new BigDecimal(Double.toString(money)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Whether a process with this name belongs to the running processes this app can see. */
    public static boolean isProcessLive(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the app of this package has a task with activities, meaning a screen of it is open
     * (in front or in the background).
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())
                    && task.numActivities > 0) {
                return true;
            }
        }
        return false;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInput(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard of the activity's window, whichever view has the focus. */
    public static void hintKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** Formats epoch milliseconds with the pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String TransTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same as {@link #TransTime(long, String)} for a time sent as text: digits are read as epoch
     * milliseconds; any other text (already a date) is returned as it is, and null gives "".
     */
    public static String TransTime(String time, String pattern) {
        Long millis = parseMillis(time);
        if (millis != null) {
            return TransTime(millis, pattern);
        }
        return time == null ? "" : time;
    }

    /**
     * Epoch milliseconds as a time relative to now: "刚刚" under a minute, then "N分钟前",
     * "N小时前" within a day, "昨天 HH:mm", and "yyyy-MM-dd HH:mm" for anything older or in the
     * future.
     */
    public static String transCurrentTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0) {
            if (diff < 60 * 1000L) {
                return "刚刚";
            }
            if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + "分钟前";
            }
            if (diff < 24 * 60 * 60 * 1000L) {
                return diff / (60 * 60 * 1000L) + "小时前";
            }
            if (diff < 48 * 60 * 60 * 1000L && millis >= startOfYesterday()) {
                return "昨天 " + TransTime(millis, "HH:mm");
            }
        }
        return TransTime(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Same as {@link #transCurrentTime(long)} for a time sent as text: epoch milliseconds in
     * digits, or "yyyy-MM-dd HH:mm:ss". Other text is returned as it is, and null gives "".
     */
    public static String transCurrentTime(String time) {
        Long millis = parseMillis(time);
        if (millis == null && time != null) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim());
                millis = date.getTime();
            } catch (java.text.ParseException ignored) {
                // not a full date: shown as sent
            }
        }
        if (millis != null) {
            return transCurrentTime(millis.longValue());
        }
        return time == null ? "" : time;
    }

    private static long startOfYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    private static Long parseMillis(String time) {
        if (time == null || !time.trim().matches("\\d+")) {
            return null;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Masks the middle of a phone number: "13812345678" becomes "138****5678". Numbers shorter
     * than 7 characters, and null, are returned unchanged.
     */
    public static String getHidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Joins the picked date as "yyyy-MM-dd" with zero padding, so "1990", "3", "5" gives
     * "1990-03-05". Parts that are not numbers are joined as given.
     */
    public static String getFormatDate(String year, String month, String day) {
        return year + "-" + pad2(month) + "-" + pad2(day);
    }

    private static String pad2(String value) {
        try {
            return String.format(Locale.US, "%02d", Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * Great-circle distance in kilometres between two points given in degrees, as text with 2
     * decimals, e.g. "1.25".
     */
    public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return String.format(Locale.US, "%.2f", s * EARTH_RADIUS_KM);
    }
}
