/*
 * Checks where the welcome screen's one-second timer leads: the guide on a fresh install, and
 * sign-in once the guide flag is set. welcome() launches the app and advances the main looper by
 * one second so the timer fires before the next screen is followed.
 */
package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.main.GuideActivity;
import com.example.chemai.utils.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: WelcomeActivity's 1 s timer leads to the guide on a fresh install, else to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static void welcome() {
        Harness.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aFreshInstallShowsTheGuideWhichLeadsToSignIn() {
        welcome();
        GuideActivity guide = Harness.follow(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = guide.findViewById(R.id.guide_enter_btn);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Harness.follow(LoginActivity.class);
        // Entering from the guide stores MINE_APP_GUIDE_VIEW as true, so later starts skip the
        // guide.
        assertTrue((boolean) SPUtils.get(RuntimeEnvironment.getApplication(), SpConstants.MINE_APP_GUIDE_VIEW, false));
    }

    @Test
    public void aLaterStartWithoutAnAccountGoesToSignIn() {
        // Setting the guide flag before launching makes this a later start; with no account
        // stored, the timer leads to LoginActivity.
        SPUtils.put(RuntimeEnvironment.getApplication(), SpConstants.MINE_APP_GUIDE_VIEW, true);
        welcome();
        Harness.follow(LoginActivity.class);
    }
}
