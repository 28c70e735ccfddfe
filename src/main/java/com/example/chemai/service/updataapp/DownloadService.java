/*
 * Downloads an update package from the URL in the start intent and shows its progress in a modal
 * dialog over the most recently tracked activity. A DownloadTask does the transfer off the main
 * thread and reports through the listener field. The listener updates the dialog and shows toasts,
 * and on success it finds the saved file and hands it to AppUtil.installApk. Success and failure
 * both clear AppUtil.isChecking and stop the service.
 */
package com.example.chemai.service.updataapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ProgressDialog;

import java.io.File;

public class DownloadService extends Service {


    private ProgressDialog dialog;
    private String downloadUrl;
    private int notificationId;
    /**
     * DownloadTask calls this from onProgressUpdate and onPostExecute, so it runs on the main
     * thread and may touch the dialog directly.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int progress) {
            dialog.getPbShowing().setProgress(progress);
            dialog.getTvProgress().setText(progress + "%");
        }

        @Override
        public void onSuccess() {
            dialog.dismiss();
            AppUtil.isChecking = false;
            stopForeground(true);
            stopSelf();
            // Derives the saved file's location again from the same URL the task used; if no file
            // is found there, the install is skipped.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            String path = AppUtil.getAppDir() + File.separator + fileName;
            File file = new File(path);
            if (file.exists()) {
                AppUtil.installApk(DownloadService.this, file);
            }
        }

        @Override
        public void onFailed() {
            stopForeground(true);
            AppUtil.isChecking = false;
            dialog.dismiss();
            stopSelf();
            IToast.show("文件下载失败");
        }

        @Override
        public void onPaused() {
            IToast.show("已暂停");
        }

        @Override
        public void onCanceled() {
            AppUtil.isChecking = false;
            stopForeground(true);
            IToast.show("已取消");
        }
    };

    public DownloadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent.getStringExtra("app_updata_url");
        // The task starts before the dialog exists, but its callbacks are posted to this same main
        // thread. They run only after onStartCommand returns, when dialog is already set.
        new DownloadTask(listener).execute(downloadUrl);
        dialog = new ProgressDialog(ActivityCollector.getLastActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // If the process is killed, the system restarts the service with the same intent, so a new
        // task downloads the file again from the start.
        return START_REDELIVER_INTENT;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a notification on a channel whose id is the package name, created on API 26 and
     * later. With progress 45 it shows "45%" and a bar at 45 of 100.
     */
    private Notification getNotification(String title, int progress) {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel(BaseApplication.getContext().getPackageName(), "foregroundName", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setContentTitle(title);
        builder.setChannelId(BaseApplication.getContext().getPackageName());
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        if (progress >= 0) {
            // 当progress大于或等于0时才需显示下载进度
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
