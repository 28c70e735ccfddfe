/*
 * Checks and requests Android runtime permissions, and helps users who denied one. On API 23 and
 * above, a missing location or storage permission is requested at once and the method returns
 * false. The grant then arrives later through the Activity's permission callback under
 * PERMISS_CONTACT or Constants.REQUEST_CODE_WRITE. When a permission stays refused,
 * showNoPermissionFinish offers a dialog whose two buttons both end the Activity. The confirm
 * button first opens this app's system settings page through jumpToAppSetting.
 */
package com.example.chemai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.widget.ConfirmDialog;

import java.util.ArrayList;

public class PermissionUtils {

    private static String  LOCATION_PERMINSS=Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Request code passed with the location request. The Activity must compare against this value
     * in its permission-result callback to recognise that result.
     */
    public static int PERMISS_CONTACT = 10001;

    /**
     * Returns true immediately if the API level is below 23 or the permission is already granted.
     * Otherwise it starts the system prompt and returns false, so the caller must defer the
     * location work until the callback reports a grant.
     */
    public static boolean getLocationPermisstion(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{LOCATION_PERMINSS};
            ArrayList<String> toApplyList = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                // The check uses the application context from BaseApplication, while the request
                // below goes through the passed Activity.
                if (ContextCompat.checkSelfPermission(BaseApplication.getContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    toApplyList.add(permissions[i]);
                }
            }
            if (toApplyList.isEmpty()) {
                return true;
            } else {
                // Only the permissions still missing are requested; with one entry, that list is
                // either empty or holds ACCESS_FINE_LOCATION.
                ActivityCompat
                        .requestPermissions(context,
                                toApplyList.toArray(new String[toApplyList.size()]), PERMISS_CONTACT);
                return false;
            }
        } else {
            return true;
        }
    }
    /**
     * 检查写入SD卡是否获取了权限
     */
    public static boolean checkWritePermission(Context context) {
        // Only checks the permission and never prompts; below API 23 install-time permissions
        // apply, so it returns true.
        return Build.VERSION.SDK_INT < 23
                || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 检查写入SD卡是否获取了权限
     * 如果未获取，则请求权限
     */
    public static boolean checkWritePermissionAndRequest(Activity context) {
        // Activity.requestPermissions exists only from API 23, which the first condition
        // guarantees before the call is reached.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            context.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_CODE_WRITE
            );
            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialog is non-cancelable, so the user must press one of the two buttons. Either button
     * finishes the given Activity.
     */
    public static void showNoPermissionFinish(final Activity activity, String msg) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(activity)
                .setTitle("未取得权限")
                .setMessage(msg)
                .setCancelable(false)
                .setConfirmText("前往设置")
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Settings is started before finish() so the new screen is launched while
                        // the Activity is still alive.
                        jumpToAppSetting(activity);
                        activity.finish();
                    }
                })
                .setCancelText("退出")
                .setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 跳转到第三方应用管理界面
     */
    public static void jumpToAppSetting(Activity context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen open in its own task, apart from the Activity that
        // finishes right after.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above, the package URI makes the details-settings screen show this app. The
        // next branch covers the remaining older levels using the settings app's component name
        // and a package extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }
        context.startActivity(localIntent);
    }
}
