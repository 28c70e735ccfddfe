/*
 * Drives the signed-in settings screens end to end against the test server from Harness.server(),
 * and checks each action in the server's Store records or in the requests Mine keeps. Each test
 * signs in, opens the settings page through settings(), then moves between activities with
 * Harness.click and Harness.follow. It polls with Harness.waitUntil because server replies arrive
 * asynchronously. WeChat's side is played by wechatAnswers, which posts a sign-in response to the
 * app's package. The update test starts both update services by hand through run() and changes the
 * shared Accounts.version, so it restores that state in a finally block.
 */
package com.example.chemai;

import static com.example.chemai.MineTest.me;
import static com.example.chemai.MineTest.row;
import static com.example.chemai.MineTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.service.updataapp.CheckVersionService;
import com.example.chemai.service.updataapp.DownloadService;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.MineFragment;
import com.example.chemai.ui.main.mine.setting.AboutActivity;
import com.example.chemai.ui.main.mine.setting.AccountSecurityActivity;
import com.example.chemai.ui.main.mine.setting.AddMyCarNumberActivity;
import com.example.chemai.ui.main.mine.setting.AddMyWayActivity;
import com.example.chemai.ui.main.mine.setting.AddressBookBlackListActivity;
import com.example.chemai.ui.main.mine.setting.AuthencationCarLogoActivity;
import com.example.chemai.ui.main.mine.setting.ChangeBindPhoneActivity;
import com.example.chemai.ui.main.mine.setting.OtherListActivity;
import com.example.chemai.ui.main.mine.setting.PrivacyActivity;
import com.example.chemai.ui.main.mine.setting.SettingActivity;
import com.example.chemai.ui.main.mine.setting.StartSoundActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.HelpFeedbackActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.ProblemDetailActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.Mine;
import backend.Store;

/** The settings, help and feedback, and the app update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reaches SettingActivity through the fragment's right-hand action; the fragment must already
     * have a view, and Harness.follow returns the activity that this click started.
     */
    static SettingActivity settings(MineFragment f) {
        Harness.click(f.getView().findViewById(R.id.right_action));
        return Harness.follow(SettingActivity.class);
    }

    /** Plays WeChat: it answers the app's sign-in request with a code, as the WeChat app does. */
    static void wechatAnswers(String code) {
        // Builds a granted SendAuth response (errCode ERR_OK) carrying the given code, then
        // serialises it into a Bundle as the SDK's message format expects.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    @Test
    public void changeThePhoneWithACodeThenBindAndUnbindWeChat() {
        SettingActivity s = settings(MineTest.mine(Harness.signIn()));
        Store.User u = me();
        Harness.click(s, R.id.setting_account_ll);
        AccountSecurityActivity security = Harness.follow(AccountSecurityActivity.class);
        Harness.click(security, R.id.security_bind_auto);
        MineTest.confirm();
        ChangeBindPhoneActivity change = Harness.follow(ChangeBindPhoneActivity.class);
        // Derives a distinct eleven-digit number per user, e.g. rid 5 gives "137" + 10000005 =
        // "13710000005"; the length holds while rid stays under 90000000.
        String phone = "137" + (10000000 + u.rid());
        ((EditText) change.findViewById(R.id.changephone_phone_edt)).setText(phone);
        Harness.click(change, R.id.changephone_getcode_tv);
        // Reads the code straight from the server's smsCodes once it has been issued for that
        // phone, and types it back into the form.
        Harness.waitUntil("the code", () -> Harness.server().store.smsCodes.containsKey(phone));
        ((EditText) change.findViewById(R.id.changephone_code_edt)).setText(Harness.server().store.smsCodes.get(phone));
        Harness.click(change, R.id.right_title);
        // The change screen finishing is the sign that the server accepted the code; the phone is
        // then checked on the server's own user record.
        Harness.waitUntil("the new phone", () -> change.isFinishing());
        assertEquals(phone, u.info.getPhone());

        Harness.click(security, R.id.security_other_auto);
        OtherListActivity other = Harness.follow(OtherListActivity.class);
        Harness.click(other, R.id.otherlist_wx_auto);
        // Uses a per-user code, and the byOpenId check below confirms that the binding reached the
        // server's lookup by WeChat identity.
        wechatAnswers("wx-" + u.rid());
        Harness.follow(WXEntryActivity.class);
        Harness.waitUntil("the binding", () -> u.info.getIs_bind_wechat() == 1);
        shows(other, u.info.getWechat_nickname());
        assertEquals(u, Harness.server().store.byOpenId(u.openId));
        // Clicking the row while it is bound asks to unbind; after confirming, the row reads 未绑定
        // and the server flag drops to 0.
        Harness.click(other, R.id.otherlist_wx_auto);
        MineTest.confirm();
        shows(other, "未绑定");
        assertEquals(0, u.info.getIs_bind_wechat());
        // Binds a second time with the same code, showing that an account can be rebound after
        // unbinding.
        Harness.click(other, R.id.otherlist_wx_auto);
        wechatAnswers("wx-" + u.rid());
        Harness.follow(WXEntryActivity.class);
        Harness.waitUntil("the binding again", () -> u.info.getIs_bind_wechat() == 1);
        // Relaunches the app and lets the welcome screen's one-second timer fire; landing on
        // MainActivity with the same uuid shows the session survives a restart.
        Harness.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.follow(MainActivity.class);
        assertEquals(u.info.getUuid(), BaseApplication.getInstance().getmAccountInfo().getUuid());
    }

    @Test
    public void privacyChoicesReachTheServerAndTheOtherSettingsWork() throws Exception {
        // signedUp creates the user without signing in, so the car, the blocked user and the
        // friend remark exist on the server before the app first loads them.
        Store.User u = Harness.signedUp();
        GarageListBean car = MineTest.car(u, "京A12345", "特斯拉");
        car.setCar_logo_url("http://logo.example/tesla.png");
        Store.User blocked = Harness.signedUp();
        // The blocked user is also a friend with a remark, so the blacklist search for 老李 can only
        // match through that remark.
        u.blocked.add(blocked.rid());
        u.friends.put(blocked.rid(), new Store.Friend());
        u.friends.get(blocked.rid()).remark = "拉黑的老李";
        SettingActivity s = settings(MineTest.mine(Harness.signIn(u)));
        Harness.click(s, R.id.setting_privacy_ll);
        PrivacyActivity privacy = Harness.follow(PrivacyActivity.class);
        Harness.click(privacy, R.id.otherlist_addmin_auto);
        AddMyWayActivity ways = Harness.follow(AddMyWayActivity.class);
        Switch group = ways.findViewById(R.id.addmy_groupchat);
        // Waits for the server's add-way settings to load with group chat on, so the flip below
        // turns it off rather than acting on the unloaded switch.
        Harness.waitUntil("the ways", group::isChecked);
        Harness.flip(group);
        Harness.waitUntil("no adding from groups", () -> Mine.addMethods.get(u).getIs_group_chat() == 0);
        // Only the group-chat choice changed; adding by phone stays enabled at 1.
        assertEquals(1, Mine.addMethods.get(u).getIs_phone());
        Harness.click(ways, R.id.addmy_car_number_layout);
        RecyclerView plates = Harness.follow(AddMyCarNumberActivity.class).findViewById(R.id.add_my_car_number_rc);
        // Row 0 is the single car set up above; switching it on marks that car selected on the
        // server.
        Harness.flip(row(plates, 0).findViewById(R.id.add_my_car_number_switch));
        Harness.waitUntil("the plate shown", () -> car.getIs_select() == 1);

        // The privacy screen is still open under the pages followed since, so the test can keep
        // clicking it directly.
        Harness.click(privacy, R.id.otherlist_car_logo_show);
        RecyclerView logos = Harness.follow(AuthencationCarLogoActivity.class).findViewById(R.id.authencation_carlogo_rc);
        Harness.flip(row(logos, 0).findViewById(R.id.item_authencation_switch));
        // Showing the logo copies the car's logo URL into the user's car_logo field on the server.
        Harness.waitUntil("the logo shown", () -> "http://logo.example/tesla.png".equals(u.info.getCar_logo()));
        Harness.click(privacy, R.id.otherlist_blacklist_auto);
        AddressBookBlackListActivity black = Harness.follow(AddressBookBlackListActivity.class);
        ((EditText) black.findViewById(R.id.gsm_seach_input_edit)).setText("老李");
        Harness.waitUntil("the remark found", () -> Harness.texts(black.findViewById(R.id.black_addressbook_contactlayout)).contains("拉黑的老李"));

        Context c = RuntimeEnvironment.getApplication();
        Harness.click(s, R.id.setting_start_sound_ll);
        // The start-sound preference defaults to true, so reading false after the flip shows the
        // switch wrote it.
        Harness.flip(Harness.follow(StartSoundActivity.class).findViewById(R.id.start_sound_setting_switch));
        assertFalse((boolean) SPUtils.get(c, SpConstants.APP_START_SOUND, true));
        // Puts a file in the cache directory so that the clear action can be checked by the file's
        // removal as well as by its toast.
        File cached = new File(c.getCacheDir(), "old.bin");
        assertTrue(cached.createNewFile());
        Harness.click(s, R.id.setting_clear_ll);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        Harness.click(s, R.id.setting_about_ll);
        Harness.click(Harness.follow(AboutActivity.class), R.id.about_updata_tv);
        // Accounts.version has not been set to offer an update here, so the check from the About
        // page reports the app as current.
        Harness.waitUntil("the version check", () -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithPicturesAndTheHelpList() {
        MineFragment f = MineTest.mine(Harness.signIn());
        // Mine.feedback holds every feedback posted so far, so the test counts entries before and
        // then reads the new one at that index.
        int before = Mine.feedback.size();
        Harness.click(f.getView().findViewById(R.id.mine_bottom_problem_back_text));
        FeedBackActivity feedback = Harness.follow(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_problem_edit)).setText("定位不准");
        // Row 0 of the picture grid is the add tile; it opens the picture dialog, where choosing
        // the picture option lets pick supply two PNGs.
        Harness.click(row(feedback.findViewById(R.id.feedback_rc_view), 0).findViewById(R.id.item_add_rl));
        MineTest.inDialog(R.id.dialog_picture);
        MineTest.pick(feedback, MineTest.png("a.png"), MineTest.png("b.png"));
        Harness.click(feedback, R.id.right_title);
        // Waits for the server record and for the screen to close, so the assertions below read a
        // completed submission.
        Harness.waitUntil("the feedback", () -> Mine.feedback.size() == before + 1 && feedback.isFinishing());
        JsonObject sent = Mine.feedback.get(before);
        assertEquals("定位不准", sent.get("content").getAsString());
        assertEquals("1", sent.get("complaint_type").getAsString());
        // Image URLs arrive joined by commas, so the two pictures picked give two parts.
        assertEquals(2, sent.get("images").getAsString().split(",").length);

        Harness.click(settings(f), R.id.setting_help_ll);
        HelpFeedbackActivity help = Harness.follow(HelpFeedbackActivity.class);
        // Row index 1 is the second question, which the detail page shows with the prefix "2:".
        Harness.click(row(help.findViewById(R.id.help_rc), 1));
        Harness.assertShows(Harness.follow(ProblemDetailActivity.class), "2:如何绑定特斯拉？");
        // The help page's right-hand title opens the feedback form.
        Harness.click(help, R.id.right_title);
        Harness.follow(FeedBackActivity.class);
    }

    /**
     * Robolectric records service starts without running them, so run() drains every recorded
     * start, keeps the last one aimed at the given class, and builds and starts that service by
     * hand; draining the whole queue means a later call only sees starts made after this one.
     */
    private static void run(Class<? extends Service> type) {
        Intent asked = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) asked = i;
        }
        Robolectric.buildService(type, asked).create().startCommand(0, 1);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // Uploads the package bytes to the test server with a PUT and expects 200, so the download
        // below has a real file to fetch and compare.
        byte[] apk = "chemai 2.0".getBytes(StandardCharsets.UTF_8);
        String url = Harness.server().url() + "/apk/chemai-2.0.apk";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(apk);
        assertEquals(200, put.getResponseCode());
        // Accounts.version is shared static state: status 2 with a newer name, explanation and URL
        // makes the version check offer an update, and the finally block sets status back to 0 so
        // that other tests get no offer.
        AppUpdateBean v = Accounts.version;
        v.setStatus(2);
        v.setVersion_name("2.0");
        v.setUpdate_explain("新增特斯拉远程控制");
        v.setUrl(url);
        try {
            Harness.signIn();
            run(CheckVersionService.class);
            // The offer counts as shown only once the latest dialog is visible and contains the
            // update explanation.
            Harness.waitUntil("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增特斯拉远程控制"));
            // The storage permission is granted before confirming, so the download is not held
            // back waiting for a permission prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MineTest.inDialog(R.id.bt_confirm);
            MineTest.confirm();
            run(DownloadService.class);
            File file = new File(AppUtil.getAppDir(), "chemai-2.0.apk");
            // The installer is recognised by an activity intent with the APK MIME type; after that
            // the saved file must match the uploaded bytes exactly.
            Harness.waitUntil("the installer", () -> {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return i != null && "application/vnd.android.package-archive".equals(i.getType());
            });
            assertArrayEquals(apk, java.nio.file.Files.readAllBytes(file.toPath()));
        } finally {
            v.setStatus(0);
        }
    }
}
