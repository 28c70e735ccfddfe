package com.example.chemai.widget.location.marker.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups map items that lie close together on screen into one marker each. At the map's current
 * zoom an item joins the first cluster whose centre (its first item) is within radius pixels,
 * else it starts a new one. Each cluster gets a marker with the render's background and its item
 * count, holding the cluster's items as its object; the clusters are made again whenever the
 * camera stops moving. The overlay takes the map's marker taps and camera changes and passes
 * them on.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap mAMap;
    private final int mRadius;
    private final Context mContext;
    private List<ClusterItem> mItems = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private ClusterRender mRender;
    private ClusterClickListener mClickListener;
    private AMap.OnCameraChangeListener mCameraListener;

    public ClusterOverlay(AMap amap, List<ClusterItem> items, int radiusPx, Context context) {
        mAMap = amap;
        mRadius = radiusPx;
        mContext = context;
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
        if (items != null) {
            setClusters(items);
        }
    }

    public void setClusterRenderer(ClusterRender render) {
        mRender = render;
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        mClickListener = listener;
    }

    public void setCameralistener(AMap.OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    /**
     * Replaces the items on the map with these.
     */
    public void setClusters(List<ClusterItem> items) {
        mItems = new ArrayList<>(items);
        assignClusters();
    }

    private void assignClusters() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        Projection projection = mAMap.getProjection();
        List<Point> centres = new ArrayList<>();
        List<List<ClusterItem>> clusters = new ArrayList<>();
        for (ClusterItem item : mItems) {
            Point point = projection.toScreenLocation(item.getPosition());
            List<ClusterItem> cluster = null;
            for (int i = 0; i < centres.size() && cluster == null; i++) {
                Point centre = centres.get(i);
                if (Math.hypot(point.x - centre.x, point.y - centre.y) <= mRadius) {
                    cluster = clusters.get(i);
                }
            }
            if (cluster == null) {
                cluster = new ArrayList<>();
                centres.add(point);
                clusters.add(cluster);
            }
            cluster.add(item);
        }
        for (List<ClusterItem> cluster : clusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.get(0).getPosition())
                    .anchor(0.5f, 0.5f).icon(icon(cluster.size()));
            Marker marker = mAMap.addMarker(options);
            marker.setObject(cluster);
            mMarkers.add(marker);
        }
    }

    /**
     * The render's background for this size with the size written in its middle; a plain dot
     * without a render.
     */
    private BitmapDescriptor icon(int size) {
        float density = mContext.getResources().getDisplayMetrics().density;
        Drawable background = mRender == null ? null : mRender.getDrawAble(size);
        int w = background != null && background.getIntrinsicWidth() > 0 ? background.getIntrinsicWidth() : (int) (40 * density);
        int h = background != null && background.getIntrinsicHeight() > 0 ? background.getIntrinsicHeight() : (int) (40 * density);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        } else {
            paint.setColor(0xFFD12233);
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(size), w / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (mCameraListener != null) {
            mCameraListener.onCameraChange(position);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        assignClusters();
        if (mCameraListener != null) {
            mCameraListener.onCameraChangeFinish(position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mClickListener != null) {
            Object object = marker.getObject();
            mClickListener.onClick(marker, mMarkers.contains(marker) ? (List<ClusterItem>) object : null);
        }
        return true;
    }
}
