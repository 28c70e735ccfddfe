/*
 * Starts a background thread that fetches the URL over HTTP and streams the response body into a
 * new .mp4 named by the current time in ImageUtil's gallery folder. On success the file is passed
 * to the media scanner so it becomes visible to media apps. On any exception the partial file is
 * deleted. Toasts report the start and the outcome.
 */
package com.example.chemai.utils;

import android.media.MediaScannerConnection;

import com.example.chemai.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a video into the gallery in the background and tells the user how it went.
 */
public class VideoDownloadUtils {
    public static void downMp4(final String url) {
        // Shown before the thread starts, so the user gets feedback at once.
        IToast.show("开始下载视频");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(ImageUtil.getGalleryDir(), "VID_" + System.currentTimeMillis() + ".mp4");
                InputStream in = null;
                OutputStream out = null;
                try {
                    HttpURLConnection connection = NetUtils.getConnection(url);
                    // Any status other than 200 becomes an exception, so it takes the same failure
                    // path as a network error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    in = connection.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } catch (Exception e) {
                    IOUtils.closeIO(in, out);
                    // Removes the partly written file so no broken video is left in the folder.
                    file.delete();
                    IToast.show("视频下载失败");
                    return;
                }
                IOUtils.closeIO(in, out);
                // The file is scanned only after both streams are closed, so the scan sees the
                // complete file.
                MediaScannerConnection.scanFile(BaseApplication.getContext(), new String[]{file.getPath()},
                        new String[]{"video/mp4"}, null);
                IToast.show("视频已保存到相册");
            }
        }).start();
    }
}
