package com.dranedor.cg.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a price field to a plain amount: digits with at most one dot and at most 2 decimals, and
 * at most 8 digits before the dot. A dot typed first becomes "0.". Edits that would break this
 * are dropped.
 */
public class EditPriceInputFilter implements InputFilter {
    private static final int MAX_INTEGER_DIGITS = 8;
    private static final int MAX_DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String insert = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + insert + dest.subSequence(dend, dest.length());
        if (result.startsWith(".") && dstart == 0 && insert.startsWith(".")) {
            insert = "0" + insert;
            result = "0" + result;
        }
        if (!isValid(result)) {
            // Deleting is always allowed; other edits are dropped.
            return insert.isEmpty() ? null : "";
        }
        return insert.equals(source.subSequence(start, end).toString()) ? null : insert;
    }

    private static boolean isValid(String text) {
        if (text.isEmpty()) {
            return true;
        }
        if (!text.matches("\\d*(\\.\\d*)?")) {
            return false;
        }
        int dot = text.indexOf('.');
        String integer = dot < 0 ? text : text.substring(0, dot);
        String decimals = dot < 0 ? "" : text.substring(dot + 1);
        return integer.length() <= MAX_INTEGER_DIGITS && decimals.length() <= MAX_DECIMALS;
    }
}
