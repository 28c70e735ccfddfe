/*
 * Covers each way into the app from a signed-out start: SMS code sign-up, one-tap sign-in with the
 * SIM's number, WeChat sign-in that first binds a phone, the first certification, and the
 * agreement page. Tests open the login screens through Harness, take SMS codes straight from the
 * server's Store, and check the outcome both on the server user, which user() finds by phone, and
 * in BaseApplication's account info. weChatAnswer builds the intent the WeChat app would start the
 * entry screen with, and the package-visible certify fills in and submits the certification form
 * so that other tests can reuse it.
 */
package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.firstlogin.FirstCertificationActivity;
import com.example.chemai.ui.firstlogin.carbrand.CarBreandActivity;
import com.example.chemai.ui.login.AgrementActivity;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.login.otherlogin.OtherLoginActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.wxapi.WXEntryActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The ways in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static Store.User user(String phone) {
        return Harness.server().store.byPhone(phone);
    }

    @Test
    public void smsCodeSignsUpAndAWrongCodeIsRefused() {
        String phone = "13800000001";
        OtherLoginActivity screen = Harness.openSmsSignIn();
        Harness.enterCode(screen, phone);
        ((EditText) screen.findViewById(R.id.other_login_code_edt)).setText("x" + Harness.server().store.smsCodes.get(phone));
        Harness.click(screen, R.id.other_login_submit_btn);
        Harness.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        Harness.enterCode(screen, phone);
        Harness.click(screen, R.id.other_login_submit_btn);
        // A number with no account goes on from MainActivity to the first certification, while the
        // stored account is already signed in under that phone.
        Harness.follow(MainActivity.class);
        Harness.follow(FirstCertificationActivity.class);
        assertTrue(BaseApplication.getInstance().getmAccountInfo().isLogin());
        assertEquals(phone, BaseApplication.getInstance().getmAccountInfo().getPhone());
    }

    @Test
    public void oneTapSignsInWithTheSimNumber() {
        Store.User known = Harness.signedUp();
        Application app = RuntimeEnvironment.getApplication();
        // With READ_PHONE_STATE granted and the SIM's line number set to a known user's phone, the
        // one-tap button can read that number and sign that user in.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(known.info.getPhone());
        LoginActivity login = Harness.openLogin();
        Harness.click(login, R.id.login_phone_btn);
        Harness.follow(MainActivity.class);
        assertEquals(known.info.getUuid(), BaseApplication.getInstance().getmAccountInfo().getUuid());
    }

    @Test
    public void weChatSignInBindsAPhoneFirst() {
        LoginActivity login = Harness.openLogin();
        Harness.click(login, R.id.login_wx_btn);
        // WeChat's part: it hands the app's entry screen the authorisation it granted.
        Harness.start(weChatAnswer("granted-1"));
        OtherLoginActivity bind = Harness.follow(OtherLoginActivity.class);
        // A WeChat account not yet tied to any user leads to the bind-phone screen before the app
        // can be entered.
        Harness.assertShows(bind, "绑定手机号");
        Harness.enterCode(bind, "13800000003");
        Harness.click(bind, R.id.other_login_submit_btn);
        Harness.follow(MainActivity.class);
        Store.User u = user("13800000003");
        assertEquals(1, u.info.getIs_bind_wechat());
        assertEquals(u.info.getUuid(), BaseApplication.getInstance().getmAccountInfo().getUuid());

        // Signed out, the next WeChat sign-in with the same WeChat account goes straight in.
        BaseApplication.getInstance().setmAccountInfo(new AccountInfo());
        login = Harness.openLogin();
        Harness.click(login, R.id.login_wx_btn);
        // The same authorisation code maps to the WeChat account now bound, so this time the
        // sign-in goes straight to MainActivity.
        Harness.start(weChatAnswer("granted-1"));
        Harness.follow(MainActivity.class);
        assertEquals(u.info.getUuid(), BaseApplication.getInstance().getmAccountInfo().getUuid());
    }

    /** Fills in the first certification (a man named 老王 with the first car brand) and registers. */
    static CarClubActivity certify(FirstCertificationActivity cert) {
        Harness.click(cert, R.id.first_certification_wner_man);
        ((EditText) cert.findViewById(R.id.first_certification_name_edit)).setText("老王");
        Harness.click(cert, R.id.first_certification_car_layout);
        CarBreandActivity brands = Harness.follow(CarBreandActivity.class);
        RecyclerView list = brands.findViewById(R.id.car_brand_rc);
        // The brand list loads asynchronously; the first brand is clicked only once rows exist,
        // and returnResult hands the choice back to the certification screen.
        Harness.waitUntil("the brands", () -> list.getChildCount() > 0);
        Harness.click(list.getChildAt(0).findViewById(R.id.selectable_contact_item));
        Harness.returnResult(cert, brands);
        Harness.click(cert, R.id.first_certification_register_btn);
        return Harness.follow(CarClubActivity.class);
    }

    @Test
    public void firstCertificationLeadsToTheCarClubs() {
        OtherLoginActivity screen = Harness.openSmsSignIn();
        Harness.enterCode(screen, "13800000004");
        Harness.click(screen, R.id.other_login_submit_btn);
        FirstCertificationActivity cert = Harness.follow(FirstCertificationActivity.class);

        Harness.click(cert, R.id.first_certification_header_layout);
        // The header opens a picture dialog; choosing the picture option starts the picker for a
        // result, which is answered below with one LocalMedia in PictureSelector's result format.
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picture));
        LocalMedia avatar = new LocalMedia();
        avatar.setPath(Harness.picture("avatar.png").getPath());
        shadowOf(cert).receiveResult(shadowOf(cert).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(avatar))));
        CarClubActivity clubs = certify(cert);
        Store.User u = user("13800000004");
        assertEquals("老王", u.info.getNickname());
        // Sex 1 comes from the man option; after registering, is_first_login is 0, and the car
        // club screen is opened with the new garage car's id.
        assertEquals(1, u.info.getSex());
        assertEquals(0, u.info.getIs_first_login());
        assertEquals(String.valueOf(u.garage.get(0).getId()), clubs.getIntent().getStringExtra("car_id"));
        String head = u.info.getHead_url();
        // The avatar must have been uploaded: its URL points at the test server and the path after
        // the server URL exists in the server's file store.
        assertTrue(head, head.startsWith(Harness.server().url()));
        assertTrue(Harness.server().store.files.has(head.substring(Harness.server().url().length())));
    }

    @Test
    public void agreementsAreShown() {
        OtherLoginActivity screen = Harness.openSmsSignIn();
        Harness.click(screen, R.id.other_login_privacy_agreement);
        AgrementActivity agreement = Harness.follow(AgrementActivity.class);
        // The agreement text loads asynchronously, so the test waits for 隐私政策 to appear before
        // checking the page title 隐私协议.
        Harness.waitUntil("the agreement", () -> Harness.texts(agreement.getWindow().getDecorView()).toString().contains("隐私政策"));
        Harness.assertShows(agreement, "隐私协议");
    }

    /** The intent WeChat starts the app's entry screen with after the user granted sign-in. */
    private static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a granted authorisation, and the code identifies which WeChat account
        // signs in.
        resp.errCode = 0;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = 0x27000D00;
        // The extras carry the content, SDK version and sending package, plus a checksum computed
        // from the same three values by the SDK's own routine, so that the entry screen accepts
        // the intent as coming from WeChat.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }
}
