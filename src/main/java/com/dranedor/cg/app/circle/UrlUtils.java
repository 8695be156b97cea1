package com.dranedor.cg.app.circle;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * URL helpers: splitting a URL into its base and query parameters, and turning web addresses in
 * post text into links.
 */
public class UrlUtils {

    /** A URL split at "?": baseUrl is the part before it, params the decoded query parameters. */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params = new LinkedHashMap<>();
    }

    /**
     * Splits url into base and parameters: "http://a/b?code=12&x=" gives baseUrl "http://a/b" and
     * params {code=12, x=""}. A fragment (#...) is dropped. null or empty input gives an entity
     * with a null baseUrl and no parameters.
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        url = url.trim();
        if (url.isEmpty()) {
            return entity;
        }
        int hash = url.indexOf('#');
        if (hash >= 0) {
            url = url.substring(0, hash);
        }
        int q = url.indexOf('?');
        if (q < 0) {
            entity.baseUrl = url;
            return entity;
        }
        entity.baseUrl = url.substring(0, q);
        String query = url.substring(q + 1);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            entity.params.put(decode(key), decode(value));
        }
        return entity;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * Returns content with every web address wrapped in a URLSpan, so a TextView with a link
     * movement method opens it. Addresses without a scheme get "http://" in the link target.
     */
    public static SpannableStringBuilder formatUrlString(String content) {
        SpannableStringBuilder sp = new SpannableStringBuilder(content == null ? "" : content);
        Matcher m = Patterns.WEB_URL.matcher(sp);
        while (m.find()) {
            String url = m.group();
            String target = url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url;
            sp.setSpan(new URLSpan(target), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
