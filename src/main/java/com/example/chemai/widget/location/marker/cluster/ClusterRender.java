package com.example.chemai.widget.location.marker.cluster;

import android.graphics.drawable.Drawable;

/**
 * Gives the background of a cluster's marker for the number of items in it.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
