/*
 * Checks ClusterOverlay on a laid-out MapView. Three check-ins are placed: two about 0.002° of
 * longitude apart and one 0.1° away. Each is tapped at its projected screen point, and the
 * listener records the titles of the items in the cluster it was given. Tapped at the first zoom,
 * the near pair reads "ab" and the far one "c". After zooming to 17 and tapping again, the pair
 * reads "a" and "b".
 */
package com.example.chemai.widget.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.widget.location.marker.amap.RegionItem;
import com.example.chemai.widget.location.marker.cluster.ClusterItem;
import com.example.chemai.widget.location.marker.cluster.ClusterOverlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Check-ins on the map, clustered as ClockFragment sets the overlay up (radius 50 dp). */
@RunWith(RobolectricTestRunner.class)
public class ClusterOverlayTest {
    private final List<String> tapped = new ArrayList<>();
    private MapView map;

    @Test
    public void nearMarkersMergeAndFarOnesStandAlone() {
        Context context = RuntimeEnvironment.getApplication();
        // Measuring and laying out at 480×800 gives the map a size, so projections to screen
        // points are meaningful.
        map = new MapView(context);
        map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 480, 800);
        map.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.9, 116.4)));
        // 50 dp converted to pixels is the clustering radius.
        ClusterOverlay overlay = new ClusterOverlay(map.getMap(), null, ScreenUtils.dip2px(context, 50), context);
        overlay.setOnClusterClickListener((marker, items) -> {
            StringBuilder s = new StringBuilder();
            // A merged cluster yields its items' titles joined in order, so "ab" means a and b
            // share one marker.
            for (ClusterItem item : items) s.append(((RegionItem) item).getTitle());
            tapped.add(s.toString());
        });
        List<ClusterItem> items = new ArrayList<>();
        items.add(new RegionItem(new LatLng(39.9, 116.4), "a"));
        // At latitude 39.9, 0.002° of longitude is roughly 0.002 × 111 km × cos 39.9° ≈ 170 m from
        // a. c is about 8.5 km away.
        items.add(new RegionItem(new LatLng(39.9, 116.402), "b"));
        items.add(new RegionItem(new LatLng(39.9, 116.5), "c"));
        overlay.setClusters(items);
        // Lets work posted to the main looper, such as the clustering, finish before tapping.
        shadowOf(Looper.getMainLooper()).idle();
        tap(items.get(0));
        tap(items.get(2));
        assertEquals(List.of("ab", "c"), tapped);

        map.getMap().moveCamera(CameraUpdateFactory.zoomTo(17)); // zooming in splits the pair
        shadowOf(Looper.getMainLooper()).idle();
        tapped.clear();
        tap(items.get(0));
        tap(items.get(1));
        assertEquals(List.of("a", "b"), tapped);
    }

    private void tap(ClusterItem item) {
        // Taps at the item's own screen point, which falls on whichever marker holds it.
        Point p = map.getMap().getProjection().toScreenLocation(item.getPosition());
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap, with no movement.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }
}
