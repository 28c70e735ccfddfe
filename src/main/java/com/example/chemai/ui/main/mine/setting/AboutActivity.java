/*
 * Shows the about screen and sends each tapped row to its action: the app store page for rating,
 * the feedback screen, an update check, or a web view with one of two agreement pages. The update
 * check runs in two steps. A tap calls the SettingPresenter, which replies through getUpdataSucces
 * or showErrorMsg. That reply decides between a forced-update dialog, an optional-update dialog
 * and an up-to-date toast. Most of the other SettingContract.View callbacks are empty here.
 */
package com.example.chemai.ui.main.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.web.WebViewActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.OpenAppMarketUtils;
import com.example.chemai.widget.DialogUtil;

import java.util.List;

public class AboutActivity extends BaseMvpActivity<SettingPresenter> implements SettingContract.View{


    @BindView(R.id.about_score_tv)
    TextView aboutScoreTv;
    @BindView(R.id.about_feedback_tv)
    TextView aboutFeedbackTv;
    @BindView(R.id.about_features_tv)
    TextView aboutFeaturesTv;
    @BindView(R.id.about_updata_tv)
    TextView aboutUpdataTv;
    @BindView(R.id.about_user_agrement_tv)
    TextView aboutUserAgrementTv;
    @BindView(R.id.about_private_agrement_tv)
    TextView aboutPrivateAgrementTv;


    /**
     * The update row calls mPresenter, so this SettingPresenter is the one that receives
     * getUpdata.
     */
    @Override
    public void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_layout);
        setTitle("关于车脉",true);
    }

    /**
     * Nothing is fetched when the screen opens; data arrives only after the update row is tapped.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Presenter errors reach the user only as a toast carrying the given text.
        IToast.show(msg);
    }


    @OnClick({R.id.about_score_tv, R.id.about_feedback_tv, R.id.about_features_tv, R.id.about_updata_tv, R.id.about_user_agrement_tv, R.id.about_private_agrement_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.about_score_tv:
                // The application context is passed to the store opener, not this activity.
                OpenAppMarketUtils.byIntentOpen(BaseApplication.getContext());
                break;
            case R.id.about_feedback_tv:
                Bundle bundle = new Bundle();
                // The type is put in as the String "1", not an int, so the receiver has to read it
                // with getString.
                bundle.putString("type", "1");
                IntentUtils.startActivity(mContext, FeedBackActivity.class, bundle);
                break;
            case R.id.about_updata_tv:
                // This only starts the check; the result arrives later in getUpdataSucces.
                mPresenter.getUpdata();
                break;
            case R.id.about_user_agrement_tv:
                 // Both agreement rows open the same WebViewActivity and differ only in their
                 // title and url extras.
                 intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://api.app.example/yonghu.html");
                startActivity(intent);
                break;
            case R.id.about_private_agrement_tv:
                 intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","https://api.app.example/yinsi.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the store's details page for this app's own package through a market: URI.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it. If no installed app
     * handles the URI, startActivity throws, and the catch shows a toast instead of crashing.
     */
    public static void byIntentOpen(Context context){
        try{
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            IToast.show("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    @Override
    public void wxUnBindSucces(String type) {

    }

    @Override
    public void wxBindSucces() {

    }

    @Override
    public void getUpdataSucces(AppUpdateBean data) {
        // Chooses by status: 1 forces the update, 2 offers it, and any other value, including 0,
        // means the app is current. For example, status 2 shows a two-button dialog whose update
        // button opens data.getUrl(); choosing "later" changes nothing.
        if (data.getStatus() == 1 ){
            DialogUtil.confirmTitleMessageText(mContext, "强制更新",data.getUpdate_explain(), "立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download link opens first. Then moveTaskToBack(false) moves the task to
                    // the back, which works only if this activity is the task's root. Then the app
                    // exits, so the user cannot keep using it without updating.
                    Uri uri = Uri.parse(data.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    moveTaskToBack(false);
                    AppUtil.exit();
                }
            });
        }else if (data.getStatus() == 2 ){
            // Unlike status 1, this path leaves the app running after the link opens.
            DialogUtil.confirm(mContext, "有新的版本，是否下载并安装", data.getUpdate_explain(), "下次再说", "立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Uri uri = Uri.parse(data.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }else {
            IToast.show("您已是最新版本");
        }

    }

    @Override
    public void getAddMyMethod(AddMethoeListBean mData) {

    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageListBeans) {

    }

    @Override
    public void setCarNumberAddStyleSucces() {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void changeBindPhoneSucces() {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> data) {

    }
}
