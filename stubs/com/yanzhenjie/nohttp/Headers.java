// Stand-in for NoHttp's Headers: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * HTTP headers: names are matched without regard to case, each name may have several values.
 */
public class Headers {
    public static final String HEAD_KEY_CONTENT_TYPE = "Content-Type";

    private final Map<String, List<String>> mValues = new LinkedHashMap<>();
    private int mResponseCode;

    public Headers() {
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ENGLISH);
    }

    public void add(String name, String value) {
        if (name == null || value == null) return;
        List<String> list = mValues.get(key(name));
        if (list == null) {
            list = new ArrayList<>();
            mValues.put(key(name), list);
        }
        list.add(value);
    }

    public void set(String name, String value) {
        if (name == null) return;
        mValues.remove(key(name));
        add(name, value);
    }

    public void remove(String name) {
        if (name != null) mValues.remove(key(name));
    }

    public List<String> getValues(String name) {
        List<String> list = name == null ? null : mValues.get(key(name));
        return list == null ? Collections.<String>emptyList() : Collections.unmodifiableList(list);
    }

    public String getFirstValue(String name) {
        List<String> list = getValues(name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Lower-case names of all headers. */
    public Set<String> names() {
        return Collections.unmodifiableSet(mValues.keySet());
    }

    public String getContentType() {
        return getFirstValue(HEAD_KEY_CONTENT_TYPE);
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int code) {
        mResponseCode = code;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
