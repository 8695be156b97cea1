package com.dranedor.cg.app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks and formatted spannable text.
 */
public class StringUtils {

    /**
     * True for null, an empty string (or other CharSequence), and an empty collection or map.
     * Any other object, including a string of spaces, is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return false;
    }

    /** True for null, "" and text made only of whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Formats the string resource with the arguments and shows the resource's own text (such as
     * the "¥" of "¥%1$s") at 0.7 of the size, so the filled-in values stand out.
     */
    public static SpannableString getSpannableString(Context context, int resId, Object... args) {
        String text = context.getString(resId, args);
        SpannableString spannable = new SpannableString(text);
        boolean[] isArg = new boolean[text.length()];
        int from = 0;
        for (Object arg : args) {
            String value = String.valueOf(arg);
            int at = value.isEmpty() ? -1 : text.indexOf(value, from);
            if (at >= 0) {
                for (int i = at; i < at + value.length(); i++) {
                    isArg[i] = true;
                }
                from = at + value.length();
            }
        }
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean template = i < text.length() && !isArg[i];
            if (template && start < 0) {
                start = i;
            } else if (!template && start >= 0) {
                spannable.setSpan(new RelativeSizeSpan(0.7f), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        return spannable;
    }
}
