/*
 * Shows an app-update dialog and either installs a previously downloaded APK or starts a
 * background download of the new one. On confirm, the APK path saved under "updateLastName" is
 * reused only if NativeApkInfo shows the archive is this app at the target versionName and the
 * file still exists. Otherwise the network state decides: Wi-Fi downloads at once, other
 * connections ask first through showNoWifiDialog, and no connection shows a toast. A type of 1
 * marks a forced update, which hides the postpone option and turns the no-Wi-Fi cancel button into
 * an app exit.
 */
package com.example.chemai.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.event.EventUpdateLater;
import com.example.chemai.service.updataapp.DownloadService;
import com.example.chemai.widget.ConfirmDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Function : app更新dialog工具类
 */

public class AppUpdateUtil {

    /**
     * Holder idiom: the JVM creates the single instance the first time getInstance touches this
     * class.
     */
    private static class UpdateUtilHolder{
        private static AppUpdateUtil instance = new AppUpdateUtil();
    }

    public static AppUpdateUtil getInstance(){
        return UpdateUtilHolder.instance;
    }

    public void showUpdateDialog(final Activity mContext, final int type, String message, final String url, final String versionName){
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext);
        builder.setTitle("")
                .setMessage(message)
                .setCancelable(false)
                .setConfirmText("立即更新")
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty default means no earlier download was recorded, so the
                        // cached-install path is skipped.
                        String apkPath = (String) SPUtils.get(BaseApplication.getContext(),
                                "updateLastName", "");
                        // The emptiness check runs first, so an empty path never reaches the
                        // archive parser.
                        if(!TextUtil.isEmpty(apkPath) && NativeApkInfo(apkPath, versionName)){
                            File file = new File(apkPath);
                            // The version check alone does not prove the file is still there, so a
                            // deleted file falls through to a fresh download.
                            if(file.exists()){
                                LogUtils.i("CheckVersionService","不用下载，直接安装");
                                AppUtil.installApk(mContext, file);
                                return;
                            }
                        }
                        // Metered connections are not downloaded silently; the user must confirm
                        // in the second dialog.
                        if(NetUtils.isConnected()){
                            if(NetUtils.isWifi()){
                                LogUtils.i("CheckVersionService","下载");
                                startDownload(mContext, url);
                            }else {
                                showNoWifiDialog(mContext, type, url);
                            }
                        }else {
                            IToast.show("请先连接网络");
                        }
                    }
                });
        // type 1 为强制更新，只显示确认按钮
        if(type != 1){
            // Only optional updates can be dismissed; postponing posts EventUpdateLater(true) for
            // whatever subscribes to it.
            builder.setCancelable(true)
                    .setCancelText("稍后更新")
                    .setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new EventUpdateLater(true));
                        }
                    });
        }else {
            builder.setOnlyConfirmBtn(true);
        }
        builder.build().show();

        //申请读写外部存储权限
        PermissionUtils.checkWritePermissionAndRequest(mContext);

    }

    private void showNoWifiDialog(final Activity mContext, int type, final String url) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext);
        builder.setMessage("检查到您的网络处于非wifi状态,下载新版本将消耗一定的流量,是否继续下载?")
                .setConfirmText("仍然下载")
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(mContext, url);
                    }
                });
        // Under a forced update, declining a mobile-data download leaves exit as the only choice.
        if(type == 1){
            builder.setCancelable(false)
                    .setCancelText("退出应用")
                    .setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.exit();
                        }
                    });
        }else{
            builder.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        builder.build().show();
    }

    /**
     * 通知下载新的安装包
     */
    private void startDownload(Activity activity, String url){
        // Without write permission no download starts, and the user is pointed to settings
        // instead.
        if(PermissionUtils.checkWritePermission(activity)){
            Intent intent = new Intent(activity, DownloadService.class);
            // The download URL goes to DownloadService under the key "app_updata_url".
            intent.putExtra("app_updata_url", url);
            activity.startService(intent);
        }else {
            PermissionUtils.showNoPermissionFinish(activity, "没有读写权限将无法下载安装包,是否去设置");
        }
    }

    /**
     * 判断本地安装包是否为本应用指定版本
     * @param apkFilePath 包路径
     * @param versionName 版本名称
     */
    private boolean NativeApkInfo(String apkFilePath, String versionName) {
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        // getPackageArchiveInfo returns null for a missing or unparsable file, which leads to
        // false.
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkFilePath;
            appInfo.publicSourceDir = apkFilePath;
            String packageName = appInfo.packageName; // 得到安装包名称

            String vcodeName = info.versionName; // 得到版本name
            String currentPackageName = BaseApplication.getContext().getPackageName();
            if (!TextUtil.isEmpty(packageName) && !TextUtil.isEmpty(currentPackageName)) {
                if ((packageName).equals(currentPackageName) && vcodeName.equals(versionName))
                    return true;
            }

        }

        return false;

    }

}
