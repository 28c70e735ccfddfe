package com.example.chemai;

import static com.example.chemai.MineTest.inDialog;
import static com.example.chemai.MineTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.ui.main.mine.MineFragment;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.tesla.detail.TeslaControlDetailActivity;
import com.example.chemai.ui.main.mine.tesla.detail.TeslaUserAgreementActivity;
import com.example.chemai.ui.main.mine.tesla.login.TeslaLoginActivity;
import com.example.chemai.widget.CustomerTeslaToolViewView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Mine;
import backend.Store;

/** The Tesla account, the car's controls and the charging stations. */
@RunWith(RobolectricTestRunner.class)
public class TeslaTest {
    @Test
    public void signInToTheCarAccountThenEachCommandChangesTheCar() {
        Store.User u = Harness.signedUp();
        // Set on the backend's stored record before signing in, so the flag is already in place
        // when the app first reads the account.
        u.info.setIs_auth(1);
        MineFragment f = MineTest.mine(Harness.signIn(u));
        Harness.click(f.getView().findViewById(R.id.mine_wner_authencation_image));
        Harness.click(Harness.follow(WnerAuthencationActivity.class), R.id.right_title);
        TeslaLoginActivity login = Harness.follow(TeslaLoginActivity.class);
        // The agreement is opened from the login screen. Pressing its right action must finish it,
        // which returns to the same login activity the test still holds.
        Harness.click(login, R.id.tesla_login_private_agreement_text);
        TeslaUserAgreementActivity agreement = Harness.follow(TeslaUserAgreementActivity.class);
        Harness.click(agreement, R.id.right_action);
        assertTrue(agreement.isFinishing());
        ((EditText) login.findViewById(R.id.tesla_login_phone_edit)).setText("owner@example.com");
        ((EditText) login.findViewById(R.id.tesla_login_pass_edit)).setText("secret");
        Harness.click(login, R.id.tesla_login_private_login_btn);
        // A successful sign-in must open the detail screen and mark the backend user as bound
        // (checked below).
        TeslaControlDetailActivity t = Harness.follow(TeslaControlDetailActivity.class);
        shows(t, "80%");
        // The backend-side car for this user. Later waits read its fields directly instead of
        // trusting the screen alone.
        Mine.Tesla car = Mine.teslas.get(u);
        assertEquals(1, u.info.getIs_bind_tesla());

        CustomerTeslaToolViewView lock = t.findViewById(R.id.tesla_detail_lock_view);
        // The lock tile starts selected, matching a car that starts locked.
        assertTrue(lock.getSelect());
        Harness.click(t, R.id.tesla_detail_lock_view);
        // The condition checks both the car's locked field and the tile's selection, so it holds
        // only once the command reached the backend and the tile was redrawn. The second click
        // below must toggle back to 1 and selected.
        Harness.waitUntil("unlocked", () -> car.car.getLocked() == 0 && !lock.getSelect());
        Harness.click(t, R.id.tesla_detail_lock_view);
        Harness.waitUntil("locked", () -> car.car.getLocked() == 1 && lock.getSelect());
        Harness.click(t, R.id.tesla_detail_boforecar_view);
        Harness.waitUntil("the front trunk", () -> car.car.getFront_trunk_state() == 1
                && ((CustomerTeslaToolViewView) t.findViewById(R.id.tesla_detail_boforecar_view)).getSelect());
        Harness.click(t, R.id.tesla_detail_trunk_view);
        Harness.waitUntil("the rear trunk", () -> car.car.getRear_trunk_state() == 1);
        Harness.click(t, R.id.tesla_detail_ventilate_view);
        Harness.waitUntil("the ventilation", () -> car.car.getVentilate_state() == 1);
        Harness.click(t, R.id.tesla_detail_flashing_view);
        Harness.click(t, R.id.tesla_detail_whistle_view);
        // flashes and honks are counters, so expecting exactly 1 each shows that each click sent
        // one command and no repeat.
        Harness.waitUntil("the lights and horn", () -> car.flashes == 1 && car.honks == 1);
        Harness.flip(t.findViewById(R.id.tesla_detail_sentry_switch));
        Harness.waitUntil("the sentry mode", () -> car.car.getSentry_state() == 1);

        Harness.flip(t.findViewById(R.id.tesla_detail_airconditioner_switch));
        // Turning the air conditioning on must also open a dialog holding the dailog_air_add
        // control, which the next line presses.
        Harness.waitUntil("the air conditioning", () -> car.car.getIs_auto_conditioning_on() == 1
                && ShadowDialog.getLatestDialog().findViewById(R.id.dailog_air_add) != null);
        inDialog(R.id.dailog_air_add);
        // One press of the add control must leave the driver setting at exactly 20.5.
        Harness.waitUntil("the temperature", () -> car.car.getDriver_temp_setting() == 20.5f);

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.autonavi.minimap";
        // Makes the shadow package manager report this package as installed, so the later
        // navigation request has an app to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        shows(t, "国贸特斯拉超级充电站");
        Harness.click(t, R.id.tesla_detail_charging_pill_more_text);
        Harness.waitUntil("the stations", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chaging_list_rc) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chaging_list_rc);
        // The dialog's list must lay out five station rows. Row 1 carries the 5.3 km distance, and
        // row 2's distance icon is tapped.
        Harness.waitUntil("the station rows", () -> list.getChildCount() == 5);
        assertTrue(Harness.texts(list).contains("望京特斯拉超级充电站"));
        assertTrue(Harness.texts(list.getChildAt(1)).contains("距离您5.3km"));
        Harness.click(list.getChildAt(2).findViewById(R.id.adapter_tesla_charging_pill_title_distance_img));
        // The tap opens a further dialog, and pressing its dialog_setting control starts the
        // navigation.
        inDialog(R.id.dialog_setting);
        Intent nav = null;
        // getNextStartedActivity pops the started intents in order, so this loop keeps only the
        // last one started, which is the navigation.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) nav = i;
        // The data string doubles as the failure message. If nothing was started, nav stays null
        // and the test fails with a NullPointerException.
        assertTrue(nav.getDataString(), nav.getDataString().contains("dlat=39.9964") && nav.getDataString().contains("望京"));
    }
}
