// Stand-in for Amap's map view (native renderer): a plain FrameLayout that draws the map plainly (a
// background by map type, a grid that moves with the camera, the markers' icons and the device
// position) and pans with one finger; a tap on a marker goes to the marker click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY = "amap.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY);
        if (saved != null) {
            map.setCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], 0, 0));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    /**
     * This and onPause are empty, where Amap's view resumes and pauses its renderer. Here drawing
     * happens only in onDraw, so calling these or not changes nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int type = map.getMapType();
        // The background colour and grid take the place of map tiles: no streets, labels or
        // imagery are drawn, so satellite and night only change colours.
        canvas.drawColor(type == AMap.MAP_TYPE_NIGHT ? Color.rgb(0x1f, 0x26, 0x33)
                : type == AMap.MAP_TYPE_SATELLITE ? Color.rgb(0x3d, 0x5a, 0x3a) : Color.rgb(0xf2, 0xef, 0xe9));
        paint.setColor(type == AMap.MAP_TYPE_NORMAL ? Color.rgb(0xd8, 0xd3, 0xc8) : Color.rgb(0x4a, 0x55, 0x66));
        Projection projection = map.getProjection();
        float step = 128 * density;
        for (float x = (float) (-projection.left() % step + step) % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = (float) (-projection.top() % step + step) % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                Rect r = bounds(marker, projection);
                Bitmap icon = icon(marker.getIcon());
                if (icon != null) {
                    canvas.drawBitmap(icon, null, r, null);
                } else {
                    paint.setColor(Color.rgb(0xe5, 0x39, 0x35));
                    canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f, paint);
                }
            }
        }
        Location me = map.getMyLocation();
        if (me != null && map.getMyLocationStyle().isMyLocationShowing()) {
            Point p = projection.toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude()));
            Bitmap icon = icon(map.getMyLocationStyle().getMyLocationIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
                canvas.drawCircle(p.x, p.y, 7 * density, paint);
            }
        }
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        return descriptor == null ? null : descriptor.getBitmap(getContext());
    }

    /** Where a marker's icon is drawn (a 16 dp dot when it has none). */
    private Rect bounds(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = icon(marker.getIcon());
        int w = icon != null ? icon.getWidth() : Math.round(16 * density);
        int h = icon != null ? icon.getHeight() : w;
        int left = Math.round(p.x - marker.getOptions().getAnchorU() * w);
        int top = Math.round(p.y - marker.getOptions().getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        // Only a one-finger pan and marker taps are handled, and UiSettings is never read. Pinch,
        // double tap and two-finger rotation, which zoom or turn Amap's map, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.pan(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panFinished();
                } else {
                    Marker tapped = markerAt((int) event.getX(), (int) event.getY());
                    if (tapped != null) {
                        map.clickMarker(tapped);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.panFinished();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.isVisible() && marker.getPosition() != null && bounds(marker, projection).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }
}
