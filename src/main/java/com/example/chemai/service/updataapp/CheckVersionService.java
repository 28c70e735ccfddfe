/*
 * Asks the server for the latest app version each time the service is started and, when the reply
 * carries status 1 or 2, opens an update dialog over the most recently tracked activity. A reply
 * code other than "0" is shown as a toast. The service stops itself from the network callback, so
 * it lives only for the one request.
 */
package com.example.chemai.service.updataapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUpdateUtil;
import com.example.chemai.utils.IToast;

public class CheckVersionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppNetManager.getInstance().handPostJson("/app_version/get", null, new HttpCallBack<BaseBean<AppUpdateBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                CheckVersionService.this.stopSelf(startId);
            }

            @Override
            public void onResponse(BaseBean<AppUpdateBean> result) {
                // Only code "0" counts as success; any other code shows the server message and
                // skips the update data.
                if (result.getCode().equals("0")) {
                    AppUpdateBean bean = result.getData();
                    if (bean != null && (bean.getStatus() == 1 || bean.getStatus() == 2))
                        AppUpdateUtil.getInstance().showUpdateDialog(ActivityCollector.getLastActivity(), bean.getStatus(), bean.getUpdate_explain(), bean.getUrl(), bean.getVersion_name());
                } else
                    IToast.show(result.getMessage());
                // stopSelf(startId) runs here and in onFailed, and it stops the service only if no
                // later start request has arrived since this one.
                CheckVersionService.this.stopSelf(startId);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
