package com.example.chemai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.firstlogin.FirstCertificationActivity;
import com.example.chemai.ui.login.otherlogin.OtherLoginActivity;
import com.example.chemai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S2-S6: the ways in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
        MainActivity main = Harness.follow(MainActivity.class);
        Harness.follow(FirstCertificationActivity.class);
        assertTrue(BaseApplication.getInstance().getmAccountInfo().isLogin());
        assertEquals(phone, BaseApplication.getInstance().getmAccountInfo().getPhone());
        assertFalse(main.isFinishing());
    }
}
