package com.example.chemai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.example.chemai.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image files: saving to the gallery, sizes, video covers and view snapshots.
 */
public class ImageUtil {

    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * The app's folder in the shared DCIM directory, created when missing.
     */
    public static File getGalleryDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "chemai");
        dir.mkdirs();
        return dir;
    }

    /**
     * Saves the bitmap as a JPEG in the gallery and tells the user how it went.
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        File file = new File(getGalleryDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            IToast.show("图片保存失败");
            return false;
        } finally {
            IOUtils.closeIO(out);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        IToast.show("图片已保存到相册");
        return true;
    }

    /**
     * {width, height} of a local image (path, file:// or content:// URI); {0, 0} when it can't
     * be read here, e.g. a remote URL.
     */
    public static int[] getImageSize(String path) {
        if (TextUtil.isEmpty(path)) {
            return new int[]{0, 0};
        }
        return getImageSize(Uri.parse(path));
    }

    public static int[] getImageSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            BitmapFactory.decodeFile(uri.getPath(), options);
        } else if ("content".equals(scheme)) {
            InputStream in = null;
            try {
                in = BaseApplication.getContext().getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return new int[]{0, 0};
            } finally {
                IOUtils.closeIO(in);
            }
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Extracts the video's first frame into a JPEG in the cache off the main thread, then hands
     * the file to the listener on the main thread. Nothing is called when no frame can be read.
     */
    public static void getImageForVideo(final String videoPath, final OnLoadVideoImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame = null;
                try {
                    retriever.setDataSource(videoPath);
                    frame = retriever.getFrameAtTime(0);
                } catch (RuntimeException e) {
                    LogUtils.w("ImageUtil", "no frame from " + videoPath);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing left to free
                    }
                }
                if (frame == null) {
                    return;
                }
                final File file = new File(BaseApplication.getContext().getCacheDir(),
                        "video_cover_" + Math.abs(videoPath.hashCode()) + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    return;
                } finally {
                    IOUtils.closeIO(out);
                }
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadImage(file);
                    }
                });
            }
        }).start();
    }

    /**
     * Draws a view that need not be attached at its measured (wrap content) size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
