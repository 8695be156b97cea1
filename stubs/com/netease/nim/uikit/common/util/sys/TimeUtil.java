// Stand-in for the NetEase UI kit's TimeUtil: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** "yyyy-MM-dd HH:mm" for a time in milliseconds. */
    public static String getTimeString(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(milliseconds));
    }

    /** Like {@link #getTimeString(long)} for digits (milliseconds); other text (an already formatted date) is returned as it is. */
    public static String getTimeString(String time) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        if (t.matches("\\d{9,}")) {
            return getTimeString(Long.parseLong(t));
        }
        return time;
    }

    /** Chat-style time: "HH:mm" today, "昨天 HH:mm", "M月d日 HH:mm" this year, else "yyyy年M月d日". */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return hm;
        } else if (sameDay(yesterday, then)) {
            return abbreviate ? "昨天" : "昨天 " + hm;
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            String md = new SimpleDateFormat("M月d日", Locale.CHINA).format(then.getTime());
            return abbreviate ? md : md + " " + hm;
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(then.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
