// Stand-in for Amap's POI search (server side): searches the bundled place list (PoiData) by keyword,
// category, city and distance, and answers on the main thread with code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages are numbered from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(search(q, b), 1000);
                }
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        String keyword = q.keyword.toLowerCase(Locale.ROOT);
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PoiData.all()) {
            if (!keyword.isEmpty() && !(item.getTitle().toLowerCase(Locale.ROOT).contains(keyword)
                    || item.getSnippet().toLowerCase(Locale.ROOT).contains(keyword) || item.getTypeDes().contains(keyword))) {
                continue;
            }
            // The city here always filters strictly, while Amap's server only prefers the given
            // city unless the query turns on its city limit.
            if (!inCategory(item, q.category) || (!q.city.isEmpty() && !PoiData.inCity(item, q.city))) {
                continue;
            }
            if (b != null) {
                double d = PoiData.distance(b.center.getLatitude(), b.center.getLongitude(),
                        item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                if (d > b.range) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            found.add(item);
        }
        if (b != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem c) {
                    return a.getDistance() - c.getDistance();
                }
            });
        }
        int size = Math.max(1, q.pageSize);
        int from = Math.min(found.size(), (Math.max(1, q.pageNum) - 1) * size);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
    }

    /** Categories are "|"-separated; a place's type reads "main;middle;sub". */
    private static boolean inCategory(PoiItem item, String category) {
        boolean any = false;
        for (String c : category.split("\\|")) {
            if (c.trim().isEmpty()) {
                continue;
            }
            any = true;
            if (item.getTypeDes().contains(c.trim())) {
                return true;
            }
        }
        return !any;
    }
}
