/*
 * Runs the settings menu. Each row opens a sub-screen, the clear-cache row empties several caches
 * in place, and the logout button opens OutLoginDialog. Logout happens in two steps. First the
 * dialog blanks the shared account and tears down the IM conversation UI. Then this screen's
 * callback logs out of IM and clears the DAO utilities. If RongIM then reports SIGN_OUT, it starts
 * LoginActivity with a cleared task. The screen creates no presenter and loads nothing.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.net.cache.CacheManager;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.HelpFeedbackActivity;
import com.example.chemai.utils.DataCleanManager;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.im.rongim.IMManager;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.rong.imlib.RongIMClient;

public class SettingActivity extends BaseMvpActivity {

    /**
     * These fields are bound from the layout, and all their clicks go through the single
     * onViewClicked handler.
     */
    @BindView(R.id.setting_account_ll)
    LinearLayout settingAccountLl;
    @BindView(R.id.setting_privacy_ll)
    LinearLayout settingPrivacyLl;
    @BindView(R.id.setting_start_sound_ll)
    LinearLayout settingStartSoundLl;
    @BindView(R.id.setting_clear_ll)
    LinearLayout settingClearLl;
    @BindView(R.id.setting_help_ll)
    LinearLayout settingHelpLl;
    @BindView(R.id.setting_about_ll)
    LinearLayout settingAboutLl;
    @BindView(R.id.setting_loginout)
    Button settingLoginout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_layout);
        setTitle("设置", true);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void initPresenter() {

    }


    /**
     * Every row and the logout button share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.setting_account_ll, R.id.setting_privacy_ll, R.id.setting_start_sound_ll, R.id.setting_clear_ll, R.id.setting_help_ll, R.id.setting_about_ll, R.id.setting_loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_account_ll: //账号与安全
                IntentUtils.startActivity(mContext, AccountSecurityActivity.class);
                break;
            case R.id.setting_privacy_ll: //隐私设置
                IntentUtils.startActivity(mContext, PrivacyActivity.class);
                break;
            case R.id.setting_start_sound_ll:  //开启声音
                IntentUtils.startActivity(mContext, StartSoundActivity.class);
                break;
            case R.id.setting_clear_ll:  //清理缓存
                // Clears the Fresco image pipeline's memory and disk caches first, then the
                // picture selector's cache directories.
                ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
                PictureFileUtils.deleteAllCacheDirFile(mContext);
                // The CacheManager deletions are wrapped, so a failure there is only printed and
                // the general cache clear below still runs.
                try {
                    CacheManager.getInstance(mContext).delete(BaseApplication.getContext());
                    CacheManager.getInstance(mContext).deleteVideo(BaseApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The success toast depends only on clearAllCache's result; the earlier steps do
                // not affect it.
                if (DataCleanManager.clearAllCache(mContext)) {
                    IToast.show("清理成功");
                }
                break;
            case R.id.setting_help_ll:  //帮助与反馈
                IntentUtils.startActivity(mContext, HelpFeedbackActivity.class);
                break;
            case R.id.setting_about_ll:  //关于车脉
                IntentUtils.startActivity(mContext, AboutActivity.class);
                break;
            case R.id.setting_loginout:  //退出登录
                // The chain below builds the dialog and starts it at once. start returns without
                // showing anything if the activity is finishing.
                OutLoginDialog.Builder builder = new OutLoginDialog.Builder(mContext);
                // A duration of 600 equals the builder default, so this call leaves the timing
                // unchanged.
                builder.setDuration(600).setOutLoginLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMManager.getInstance().logout();
                        BaseApplication.getInstance().clearDaoUtils();
                        // Checks the connection status right after logout. For any status other
                        // than SIGN_OUT, the user stays on this screen.
                        boolean isT = RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
                        if (isT) {
                            IntentUtils.startActivityForClearTask(mContext, LoginActivity.class);
                        }
                    }
                }).build().start();

                break;

        }
    }
}
