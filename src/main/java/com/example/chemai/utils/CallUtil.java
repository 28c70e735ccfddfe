/*
 * Opens the phone dialer for a number and checks that input looks like an 11-digit mobile number,
 * showing toasts on failure.
 */
package com.example.chemai.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.chemai.base.BaseApplication;

public class CallUtil {

    /**
     * ACTION_DIAL only pre-fills the dialer and places no call; the application context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void jumpCall(String phoneNumber) {
        Context context = BaseApplication.getContext();
        if(TextUtils.isEmpty(phoneNumber)){
            IToast.show("电话号码为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Example: "12345678901" gives true, "1234567890a" fails the digit regex, and "" gives a
     * different toast.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if(!TextUtils.isEmpty(phoneNumber)){
            if(phoneNumber.length() == 11&&phoneNumber.matches("\\d*"))
                return true;
            else
                IToast.show("您输入的不是手机号");
        }else {
            IToast.show("手机号不能为空");
        }
        return false;
    }
}
