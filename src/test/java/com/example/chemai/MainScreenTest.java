package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.login.otherlogin.OtherLoginActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** The main screen's tabs and badges; signing out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each id's position matches the index in the fragment's tag, so the test's loop pairs
     * main_tab_chat with "main_tab_0" and main_tab_mine with "main_tab_4".
     */
    private static final int[] TABS = {R.id.main_tab_chat, R.id.main_tab_contact, R.id.main_tab_clock,
            R.id.main_tab_found, R.id.main_tab_mine};

    private static String badge(Activity a, int tab) {
        // Returns an empty string when the badge is hidden, so a hidden badge that still holds an
        // old count never passes for "1".
        TextView badge = a.findViewById(tab).findViewById(R.id.main_tab_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void fiveTabsWithTheServersCounts() {
        Store.User me = Harness.signedUp();
        Store.User other = Harness.signedUp();
        // Puts a request from other to me straight into the server's store before sign-in, so the
        // contact tab's badge should count exactly one.
        Store.Apply ask = new Store.Apply();
        ask.id = Harness.server().store.nextId();
        ask.from = other.rid();
        ask.to = me.rid();
        ask.content = "一起自驾";
        Harness.server().store.applies.add(ask);
        IMCloud.deliver(other.info.getRid(), Conversation.ConversationType.PRIVATE, me.info.getRid(), TextMessage.obtain("在吗"));

        MainActivity main = Harness.signIn(me);
        // Both badges are waited for, not asserted, because their counts come from network answers
        // on other threads.
        Harness.waitUntil("the request badge", () -> "1".equals(badge(main, R.id.main_tab_contact)));
        Harness.waitUntil("the chat badge", () -> "1".equals(badge(main, R.id.main_tab_chat)));
        for (int i = 0; i < TABS.length; i++) {
            Harness.click(main, TABS[i]);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            assertTrue("tab " + i, tab != null && tab.isVisible());
        }
    }

    /** Signs out through the settings; returns the login screen the app goes to. */
    private static LoginActivity signOut(MainActivity main) {
        Harness.click(main, R.id.main_tab_mine);
        // The settings button is looked up in the me tab's fragment view, which exists only after
        // that tab has been clicked.
        View settings = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView().findViewById(R.id.right_action);
        Harness.click(settings);
        SettingActivity setting = Harness.follow(SettingActivity.class);
        Harness.click(setting, R.id.setting_loginout);
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_outlogin_btn));
        LoginActivity login = Harness.follow(LoginActivity.class);
        // The sign-out must leave the application's account marked as signed out, not just show
        // the login screen.
        assertFalse(BaseApplication.getInstance().getmAccountInfo().isLogin());
        return login;
    }

    @Test
    public void signingOutReturnsToTheLoginScreenAndANewStartToo() {
        signOut(Harness.signIn());
        // openLogin launches afresh and resets the statics, so this checks that a new start after
        // a sign-out also reaches the login screen.
        Harness.openLogin();
    }

    @Test
    public void anotherAccountSignedInAfterASignOutKeepsItsOwnData() {
        Store.User me = Harness.signedUp();
        me.friends.put(Harness.signedUp().rid(), new Store.Friend());
        MainActivity main = Harness.signIn(me);
        // The friend seeded on the server is counted once it is stored in the local database as
        // one row.
        Harness.waitUntil("the friend kept locally", () -> BaseApplication.getInstance().getFriendDaoUtil().queryAll().size() == 1);
        LoginActivity login = signOut(main);

        // The second sign-in goes on from the login screen that the sign-out opened, with no new
        // launch, so it runs in the same state as the first session.
        Harness.click(login, R.id.login_other_btn);
        OtherLoginActivity sms = Harness.follow(OtherLoginActivity.class);
        Store.User next = Harness.signedUp();
        Harness.enterCode(sms, next.info.getPhone());
        Harness.click(sms, R.id.other_login_submit_btn);
        Harness.follow(MainActivity.class);
        // No rows means that the first account's friend stayed behind and was not shown to the new
        // account.
        assertEquals(0, BaseApplication.getInstance().getFriendDaoUtil().queryAll().size());
    }
}
