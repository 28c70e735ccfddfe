/*
 * Base activity for MVP screens: onCreate has the subclass create its presenter, binds it to this
 * view, then runs initViews and loadData in that order, and later lifecycle steps are forwarded to
 * the presenter. Every setContentView overload wraps the layout under a shared title bar that
 * stays hidden until a setTitle variant is called. On each resume it subscribes to the IM
 * manager's kicked-offline and connect-timeout signals. Either signal wipes the stored account,
 * tears down the IM session and opens the login screen.
 */
package com.example.chemai.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import com.example.chemai.R;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    private ViewGroup mRoot;
    private View toolbarTitle;
    protected P mPresenter;
    private TextView tvTitle;
    private TextView tvTitleBack;
    private LinearLayout llBack;
    private LinearLayout llRight, llLeft;
    /**
     * Account object read from the application in onCreate before initViews, so subclasses can
     * already use it while building views.
     */
    protected AccountInfo mAccountInfo;
    public abstract void initViews(Bundle savedInstanceState);
    private ImageView imBackIcon;
    private Toolbar toolbar;

    public abstract void loadData();

    public abstract void initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter is expected to assign mPresenter; if it leaves it null, every presenter
        // callback in this class is skipped.
        initPresenter();
        if (null != mPresenter) {
            mPresenter.setView(this);
            mPresenter.onCreate();
        }
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        // Views are built before loadData so data callbacks can write into them.
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both inherited overloads route to the two-argument View version with binding on, so
        // every layout gets the title bar and ButterKnife injection.
        setContentView(layoutResID, true);
    }

    @Override
    public void setContentView(View contentView) {
        setContentView(contentView, true);
    }

    public void setContentView(int layoutResID, boolean isBind) {
        // Inflated with no parent, because it is attached to the wrapper root afterwards.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        setContentView(contentView, isBind);
    }

    /**
     * 覆写该方法可以实现自定义toolbar
     * 默认实现继承的类都有标题栏的效果
     * 本方法对应 super.setContentView(view);即Activity.setContentView()
     */
    public void setContentView(View contentView, boolean isBind) {
        // Resulting hierarchy: a FrameLayout from genRealRootView holding a vertical LinearLayout
        // from genRootView, whose first child is the title bar at wrap height and second the
        // content filling the rest.
        ViewGroup realRoot = genRealRootView();
        mRoot = genRootView();
        toolbarTitle = LayoutInflater.from(this).inflate(R.layout.activity_toolbar_title, null, true);
        tvTitle = (TextView) toolbarTitle.findViewById(R.id.tv_title);
        tvTitleBack = (TextView) toolbarTitle.findViewById(R.id.toolbar_back);
        llBack = (LinearLayout) toolbarTitle.findViewById(R.id.ll_title_back);
        llRight = (LinearLayout) toolbarTitle.findViewById(R.id.right_ll);
        imBackIcon = toolbarTitle.findViewById(R.id.left_icon);
        llLeft = (LinearLayout) toolbarTitle.findViewById(R.id.ll_title_left);

        mRoot.addView(toolbarTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRoot.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        realRoot.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must follow super.setContentView, because ButterKnife looks the annotated views
        // up in the activity's window.
        super.setContentView(realRoot);
        if (isBind) {
            ButterKnife.bind(this);
        }
        // The bar starts GONE so screens that never call setTitle show only their content.
        toolbarTitle.setVisibility(View.GONE);
        // The back area goes through onBackPressed so the keyboard is hidden before leaving.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideInputKeyboard();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        hideInputKeyboard();
        super.finish();
    }

    /**
     * Does nothing when no view has focus; otherwise asks the input method manager to hide the
     * keyboard for that view's window. Called before back and finish so the keyboard does not stay
     * on screen.
     */
    public void hideInputKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public View getTitleRootLayout() {
        return toolbarTitle;
    }

    public void setTitle(final CharSequence title, boolean isShowBack) {
        // Makes the bar visible; the flag shows or hides only the back area.
        if (toolbarTitle != null) toolbarTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        if (isShowBack) {
            llBack.setVisibility(View.VISIBLE);
        } else {
            llBack.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first flag controls the back area; the second only makes the title bold. Both views
     * are added on every call, so a view that already has a parent makes addView throw.
     */
    public void setTitle(final CharSequence title, boolean showBackButton, boolean isShowBack, View rightView, View leftView) {
        setTitle(title, showBackButton);
        llRight.addView(rightView);
        llLeft.addView(leftView);
        if (isShowBack) {
            //加粗设置
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }
    }

    /**
     * Shows the text back label with backText and hides the back arrow icon; the two flags act as
     * in the overload above.
     */
    public void setTitle(final CharSequence title, final CharSequence backText, boolean showBackButton, boolean isShowBack, View rightView) {
        setTitle(title, showBackButton);
        tvTitleBack.setVisibility(View.VISIBLE);
        tvTitleBack.setText(backText);
        imBackIcon.setVisibility(View.GONE);
        llRight.addView(rightView);
        if (isShowBack) {
            //加粗设置
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }
    }

    public void setTitle(final CharSequence title, boolean showBackButton, View rightView) {
        setRightViewTitle(title, showBackButton, rightView);
    }

    public void setRightViewTitle(final CharSequence title, boolean showBackButton, View rightView) {
        setTitle(title, showBackButton);
        llRight.addView(rightView);
    }

    /**
     * Despite the parameter name, the view goes into the left container.
     */
    public void setLeftViewTitle(final CharSequence title, boolean showBackButton, View rightView) {
        setTitle(title, showBackButton);
        llLeft.addView(rightView);
    }

    /**
     * Overridable hooks for the two wrapper layers built in setContentView.
     */
    public ViewGroup genRealRootView() {
        return new FrameLayout(this);
    }

    public ViewGroup genRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mPresenter) {
            // Rebinds the view only when the presenter reports none, then forwards the resume.
            if (null == mPresenter.getView())
                mPresenter.setView(this);
            mPresenter.onResume();
        }
        // Old observers are removed before observing again, since onResume runs many times and
        // each observe call would otherwise add another listener that repeats the logout flow.
        IMManager.getInstance().getKickedOffline().removeObservers(this);
        IMManager.getInstance().getKickedOffline().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    IToast.show("当前账号已在别处登录，请重新登录！");
                    clearUserInfo();
                    RongUserInfoManager.getInstance().uninit();
                    // LiveData replays its latest value to each new observer, so the state is
                    // reset here before the login screen opens.
                    IMManager.getInstance().resetKickedOfflineState();
                    BaseApplication.getInstance().clearDaoUtils();
                    RongIMClient.getInstance().logout();
                    RongIMClient.getInstance().disconnect(false);
                    IntentUtils.startActivityForClearTask(BaseMvpActivity.this, LoginActivity.class);
                }
            }
        });
        IMManager.getInstance().getConnectTimeout().removeObservers(this);
        IMManager.getInstance().getConnectTimeout().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Boolean.TRUE.equals treats a null value as false.
                if (Boolean.TRUE.equals(aBoolean)) {
                    IToast.show("连接超时，请重新登录！");
                    clearUserInfo();
                    RongUserInfoManager.getInstance().uninit();
                    BaseApplication.getInstance().clearDaoUtils();
                    IMManager.getInstance().resetConnectTimeOutState();
                    // Unlike the kicked-offline path, logout here goes through IMManager instead
                    // of calling the Rong client directly.
                    IMManager.getInstance().logout();
                    IntentUtils.startActivityForClearTask(BaseMvpActivity.this, LoginActivity.class);
                }
            }
        });
    }

    /**
     * 重置所有的用户状态
     */
    private void clearUserInfo() {
        // Blanks the identity fields on the shared account object in place, then stores it back on
        // the application.
        AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
        accountInfo.setPhone("");
        accountInfo.setUuid("");
        accountInfo.setToken("");
        accountInfo.setWxLogin(false);
        accountInfo.setNickname("");
        accountInfo.setRid("");
        BaseApplication.getInstance().setmAccountInfo(accountInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        // Clears the context field inherited from BaseActivity after the presenter has been told
        // to tear down.
        mContext = null;
    }
}
