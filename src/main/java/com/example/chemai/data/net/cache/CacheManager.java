package com.example.chemai.data.net.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.example.chemai.utils.FileUtil;

import java.io.File;

/**
 * The downloaded-media caches: Glide's images and the played videos' cache.
 */
public class CacheManager {
    public static final String VIDEO_CACHE_DIR = "video-cache";
    private static CacheManager instance;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Drops the image cache, in memory and on disk. Call on the main thread.
     */
    public void delete(Context context) {
        Glide.get(context).clearMemory();
        FileUtil.deleteDir(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
    }

    public void deleteVideo(Context context) {
        FileUtil.deleteDir(getVideoCacheDir(context));
    }

    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        return new File(base != null ? base : context.getCacheDir(), VIDEO_CACHE_DIR);
    }
}
