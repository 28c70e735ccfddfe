/*
 * Streams a file from a URL into the app directory on a background thread and publishes percent
 * progress. It ends with one of four status codes, which onPostExecute maps to a DownloadListener
 * callback on the main thread. Before it starts, it deletes the file recorded under the
 * "updateLastName" preference and records the new path, so only the latest download is kept.
 * pauseDownload and cancelDownload set flags that the copy loop checks once per chunk.
 */
package com.example.chemai.service.updataapp;

import android.os.AsyncTask;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.NetUtils;
import com.example.chemai.utils.NumUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;

    private DownloadListener mListener;
    private boolean isCanceled = false;
    private boolean isPaused = false;
    private int lastProgress = 0;

    public DownloadTask(DownloadListener listener) {
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        final String downloadUrl = params[0];
        String appDir = AppUtil.getAppDir();
        File dirPath = new File(appDir);
        if (!dirPath.exists())
            dirPath.mkdir();
        // The previous download is removed first. The new path is stored below before any bytes
        // are fetched, so even a failed attempt is deleted on the next run.
        String lastPath = (String) SPUtils.get(BaseApplication.getContext(), "updateLastName", "");
        if (!TextUtil.isEmpty(lastPath)) {
            File file = new File(lastPath);
            if (file.exists())
                file.delete();
        }
        int contentLength;
        // The substring keeps the URL's last slash, so appending it to appDir gives a full path:
        // for ".../app.apk" the path is appDir + "/app.apk".
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        String path = appDir + fileName;
        File file = new File(path);
        SPUtils.put(BaseApplication.getContext(), "updateLastName", path);
        try {
            HttpURLConnection connection = NetUtils.getConnection(downloadUrl);
            if (connection != null && connection.getResponseCode() == 200) {
                contentLength = connection.getContentLength();
                // An empty body is reported as failure rather than success.
                if (contentLength == 0)
                    return TYPE_FAILED;

                is = connection.getInputStream();
                bis = new BufferedInputStream(is);
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                byte[] buffer = new byte[1024];
                int total = 0;
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    // 判断用户有没有触发暂停或取消的操作
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    } else if (isPaused) {
                        return TYPE_PAUSED;
                    } else {
                        total += len;
                        bos.write(buffer, 0, len);
                        bos.flush();
                        // If NumUtils.div returns 0.37 for 37,000 of 100,000 bytes, progress is
                        // 37.
                        int progress = ((int) (NumUtils.div(total, contentLength, 2) * 100));
                        publishProgress(progress);
                    }
                }
                return TYPE_SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                IOUtils.closeIO(bis);
                IOUtils.closeIO(bos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TYPE_FAILED;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // With 1 KB chunks, many publishes carry the same percent; this check limits the listener
        // to one call per new, higher value.
        if (progress > lastProgress) {
            mListener.onProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                mListener.onSuccess();
                break;
            case TYPE_FAILED:
                mListener.onFailed();
                break;
            case TYPE_PAUSED:
                mListener.onPaused();
                break;
            case TYPE_CANCELED:
                mListener.onCanceled();
                break;
            default:
                break;
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
