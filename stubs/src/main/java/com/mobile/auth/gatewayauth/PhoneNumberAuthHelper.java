// Stand-in for the one-tap phone sign-in SDK (carrier gateway): signs in with the SIM's own number
// (TelephonyManager line 1) without showing a page. Results go, as JSON on the main thread, to the
// current TokenResultListener: 600024 environment fine, 600000 with the number as token, or a failure
// (600007 no SIM card, 600011 the number cannot be read).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private Context context;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /** The secret is not checked: no carrier gateway is asked. */
    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        String number = number();
        report(number != null, number != null ? json("600024", "terminal supports one-tap sign-in", null) : failure());
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener preListener) {
        final String number = number();
        final String failure = number == null ? failure() : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (number != null) {
                    preListener.onTokenSuccess(operator());
                } else {
                    preListener.onTokenFailed(operator(), failure);
                }
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        String number = number();
        // The token here is the phone number itself, whereas the real SDK hands back an opaque
        // token that the app's server must exchange for the number; the timeout argument is also
        // ignored.
        report(number != null, number != null ? json("600000", "token obtained", number) : failure());
    }

    /** No page is shown, so there is none to close. */
    public void quitLoginPage() {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }

    private void report(final boolean success, final String json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onTokenSuccess(json);
                } else {
                    listener.onTokenFailed(json);
                }
            }
        });
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM's number as 11 digits (country code 86 dropped), or null. */
    private String number() {
        try {
            String line1 = telephony().getLine1Number();
            String digits = line1 == null ? "" : line1.replaceAll("[^0-9]", "");
            if (digits.length() == 13 && digits.startsWith("86")) {
                digits = digits.substring(2);
            }
            return digits.isEmpty() ? null : digits;
        } catch (SecurityException e) {
            return null;
        }
    }

    private String failure() {
        if (telephony().getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return json("600007", "no SIM card", null);
        }
        return json("600011", "the SIM's number cannot be read", null);
    }

    private String operator() {
        return telephony().getSimOperatorName();
    }

    private static String json(String code, String msg, String token) {
        try {
            JSONObject o = new JSONObject().put("code", code).put("msg", msg);
            if (token != null) {
                o.put("token", token);
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
