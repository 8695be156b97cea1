// Stand-in for AMap's search SDK PoiSearch: keyword search over the shipped place table (Places).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * searchPOIAsyn answers on the main looper with one page of the rows of places.tsv that match the
 * query (rCode 1000; 1901 when keyword and types are both empty). A row matches when its name,
 * type, address, province, city or district contains the keyword (ignoring case) and, if types
 * are given ("a|b|c"), one of them equals its type or a ';'-separated part of it. Rows whose name
 * contains the keyword come first, then table order.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search; pages are numbered from 1. */
    public static class Query {
        private final String keyword;
        private final String types;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String types) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.types = types == null ? "" : types.trim();
        }

        Query copy() {
            Query c = new Query(keyword, types);
            c.pageSize = pageSize;
            c.pageNum = pageNum;
            return c;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(1, size);
        }

        public void setPageNum(int num) {
            pageNum = Math.max(1, num);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // A copy, so changes to the query after this call don't alter this search.
        final Query q = query == null ? null : query.copy();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (q == null || (q.keyword.isEmpty() && q.types.isEmpty())) {
                    l.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else {
                    l.onPoiSearched(new PoiResult(search(q)), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q) {
        String key = q.keyword.toLowerCase();
        List<Places.Place> hits = new ArrayList<>();
        List<Places.Place> other = new ArrayList<>();
        for (Places.Place p : Places.table()) {
            if (!typeMatches(p.type, q.types)) {
                continue;
            }
            if (p.name.toLowerCase().contains(key)) {
                hits.add(p);
            } else if ((p.type + "\n" + p.address + "\n" + p.province + "\n" + p.city + "\n" + p.district)
                    .toLowerCase().contains(key)) {
                other.add(p);
            }
        }
        hits.addAll(other);
        ArrayList<PoiItem> page = new ArrayList<>();
        long from = (long) (q.pageNum - 1) * q.pageSize;
        for (long i = from; i < hits.size() && i < from + q.pageSize; i++) {
            page.add(new PoiItem(hits.get((int) i)));
        }
        return page;
    }

    private static boolean typeMatches(String placeType, String types) {
        if (types.isEmpty()) {
            return true;
        }
        for (String t : types.split("\\|")) {
            t = t.trim();
            if (t.isEmpty()) {
                continue;
            }
            if (t.equals(placeType)) {
                return true;
            }
            for (String part : placeType.split(";")) {
                if (t.equals(part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
