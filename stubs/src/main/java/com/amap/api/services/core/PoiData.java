// Stand-in for Amap's POI and geocoding server: reads the small place list shipped in stubs/
// (resource amap/poi.json) and answers distance and nearest-place questions from it.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PoiData {
    private static String json;

    private PoiData() {
    }

    /** A fresh copy of every place, so callers may set distances on them. */
    public static synchronized List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        try {
            if (json == null) {
                json = read();
            }
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem(String.valueOf(i), new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                        o.getString("name"), o.getString("address"));
                item.typeDes = o.getString("type");
                item.provinceName = o.getString("province");
                item.cityName = o.getString("city");
                item.adName = o.getString("district");
                items.add(item);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("amap/poi.json is not readable", e);
        }
        return items;
    }

    private static String read() throws IOException {
        InputStream in = PoiData.class.getClassLoader().getResourceAsStream("amap/poi.json");
        if (in == null) {
            throw new IOException("amap/poi.json not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest place within maxMetres (its distance set), or null. */
    public static PoiItem nearest(double lat, double lng, double maxMetres) {
        PoiItem best = null;
        double bestDistance = maxMetres;
        for (PoiItem item : all()) {
            double d = distance(lat, lng, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            if (d <= bestDistance) {
                best = item;
                bestDistance = d;
            }
        }
        if (best != null) {
            best.setDistance((int) Math.round(bestDistance));
        }
        return best;
    }

    /** Province, city (when it differs) and district, then the street when asked for. */
    public static String formatAddress(PoiItem item, boolean withStreet) {
        StringBuilder sb = new StringBuilder(item.provinceName);
        if (!item.cityName.equals(item.provinceName)) {
            sb.append(item.cityName);
        }
        sb.append(item.adName);
        if (withStreet) {
            sb.append(item.getSnippet());
        }
        return sb.toString();
    }

    /** Whether a city name given by a caller ("上海" or "上海市") names the place's city. */
    public static boolean inCity(PoiItem item, String city) {
        return trimCity(item.cityName).equals(trimCity(city)) || trimCity(item.provinceName).equals(trimCity(city));
    }

    private static String trimCity(String s) {
        s = s.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }
}
