package com.example.chemai.widget.dkplay.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.chemai.base.BaseApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Preloads the first PRELOAD_LENGTH bytes of the feed's videos through the video cache proxy, so
 * a page starts playing from the cache. Pages register their video with their position; while
 * the feed scrolls only the pages ahead in the scroll direction keep loading.
 */
public class PreloadManager {
    private static final int PRELOAD_LENGTH = 512 * 1024;
    private static PreloadManager sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "video-preload");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, PreloadTask> mTasks = new LinkedHashMap<>();
    private final HttpProxyCacheServer mProxy;
    private boolean mPaused;

    private PreloadManager() {
        mProxy = BaseApplication.getProxy();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url) || mTasks.containsKey(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        mTasks.put(url, task);
        if (!mPaused) {
            task.start();
        }
    }

    public void removePreloadTask(String url) {
        PreloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeAllPreloadTask() {
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
    }

    /**
     * Stops the pages behind the one at position (in the scroll direction) from loading.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (PreloadTask task : mTasks.values()) {
            if (isReverseScroll ? task.mPosition >= position : task.mPosition <= position) {
                task.cancel();
            }
        }
    }

    /**
     * Starts loading the pages ahead of the one at position in the scroll direction.
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        for (PreloadTask task : mTasks.values()) {
            if (isReverseScroll ? task.mPosition < position : task.mPosition > position) {
                task.start();
            }
        }
    }

    /**
     * The address to play url from: the proxy's, so a preloaded start comes from the cache. Its
     * own preload stops, the player reads it now.
     */
    public String getPlayUrl(String url) {
        PreloadTask task = mTasks.get(url);
        if (task != null) {
            task.cancel();
        }
        return mProxy.getProxyUrl(url);
    }

    private class PreloadTask implements Runnable {
        final String mUrl;
        final int mPosition;
        private volatile boolean mCancelled;
        private volatile boolean mRunning;
        private volatile boolean mDone;

        PreloadTask(String url, int position) {
            mUrl = url;
            mPosition = position;
        }

        void start() {
            if (mRunning || mDone) {
                return;
            }
            mCancelled = false;
            mRunning = true;
            mExecutor.execute(this);
        }

        void cancel() {
            mCancelled = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                if (mCancelled) {
                    return;
                }
                String proxyUrl = mProxy.getProxyUrl(mUrl);
                // a cached video comes back as a file address, one the proxy does not serve as
                // itself: then reading it through the proxy caches nothing
                if (!proxyUrl.startsWith("http") || proxyUrl.equals(mUrl)) {
                    mDone = true;
                    return;
                }
                connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int total = 0, read;
                while (!mCancelled && total < PRELOAD_LENGTH && (read = in.read(buffer)) != -1) {
                    total += read;
                }
                in.close();
                mDone = !mCancelled;
            } catch (Exception e) {
                // left to the player, which loads the video itself
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                mRunning = false;
            }
        }
    }
}
