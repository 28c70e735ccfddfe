/*
 * Base fragment for MVP screens: onCreate takes the presenter returned by initPresenter and binds
 * it, onCreateView wraps the layout from getLayoutId under a hidden title bar, and
 * onActivityCreated then runs initView followed by initData. Resume, pause and destroy are
 * forwarded to the presenter. The inflater and container captured in onCreateView are what
 * setContentView(int) reuses, and onDestroyView clears them. A loading dialog built on first use
 * serves the BaseView loading calls.
 */
package com.example.chemai.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.example.chemai.R;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.widget.LoadingPrograssDialog;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    private LoadingPrograssDialog loadingDialog;
    protected Context mContext;
    protected P mPresenter;
    private View contentView;
    private View toolbarTitle;
    private TextView tvTitle;
    private LinearLayout llBack;
    private LinearLayout llRight, llLeft;
    private LinearLayout rootLinearLayout;
    private TextView mLeftTitle;
    private ViewGroup container;
    /**
     * Stored in onCreateView and nulled in onDestroyView; setContentView(int) depends on it being
     * set.
     */
    protected LayoutInflater inflater;


    protected abstract P initPresenter();

    public abstract void initData();

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity base, the presenter comes from the return value; null disables every
        // presenter callback.
        mPresenter = initPresenter();
        if (null != mPresenter) {
            mPresenter.setView(this);
            mPresenter.onCreate();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loading dialog, which uses it both as dialog context and as the Activity it
        // checks for finishing.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return onCreateViewWithTitleBar(inflater, container, getLayoutId());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when initView and initData use them.
        initView();
        initData();
    }

    protected View onCreateViewWithTitleBar(LayoutInflater inflater, ViewGroup container, int layoutId) {
        //LinearLayout相当于toolbar的跟布局
        rootLinearLayout = new LinearLayout(getActivity());
        rootLinearLayout.setOrientation(LinearLayout.VERTICAL);

        toolbarTitle = LayoutInflater.from(getActivity()).inflate(R.layout.activity_toolbar_title, null, true);
        tvTitle = (TextView) toolbarTitle.findViewById(R.id.tv_title);
        llBack = (LinearLayout) toolbarTitle.findViewById(R.id.ll_title_back);
        llLeft = (LinearLayout) toolbarTitle.findViewById(R.id.ll_title_left);
        llRight = (LinearLayout) toolbarTitle.findViewById(R.id.right_ll);
        mLeftTitle = (TextView) toolbarTitle.findViewById(R.id.toolbar_left_text);
        // Installs the default back behavior; subclasses can replace it through
        // setBackButtonClickListener.
        setBackButtonClickListener(null);
        rootLinearLayout.addView(toolbarTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent so it can be added to the vertical root; ButterKnife binds
        // fields against this content view before it is attached.
        View contentView = inflater.inflate(layoutId, null, false);
        ButterKnife.bind(BaseMvpFragment.this, contentView);
        rootLinearLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bar stays hidden until a setTitle or setStyleGreenTitle call.
        toolbarTitle.setVisibility(View.GONE);
        return rootLinearLayout;
    }

    protected LinearLayout getRootLinearLayout() {
        return rootLinearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mPresenter) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mPresenter) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    public void setContentView(int layoutResID) {
        // Uses the inflater and container from onCreateView; calling it before onCreateView or
        // after onDestroyView hits a null inflater.
        View contentView = inflater.inflate(layoutResID, container, false);
        setContentView(contentView);
    }

    public View findViewById(int id) {
        // Returns null until setContentView(View) has stored a view, and again after onDestroyView
        // clears it; lookups search only that stored view.
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    public void setBackButtonClickListener(View.OnClickListener listener) {
        // Null restores the default handler, which calls the host activity's onBackPressed.
        if (listener != null) {
            llBack.setOnClickListener(listener);
        } else {
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        // The presenter is torn down first, then any open dialog is dismissed and dropped so it is
        // rebuilt on the next show.
        dismissLoadingDialog();
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setTitle(final CharSequence title, boolean isShowBack) {
        if (null != toolbarTitle) {
            toolbarTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        if (isShowBack) {
            llBack.setVisibility(View.VISIBLE);
        } else {
            llBack.setVisibility(View.GONE);
        }
    }

    public void setStyleGreenTitle(final CharSequence title) {
        if (null != toolbarTitle) {
            toolbarTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        // One-argument setTextSize is in sp, so the title becomes 25sp bold in the green color,
        // with the back area hidden.
        tvTitle.setTextColor(getResources().getColor(R.color.color_BFF9BE));
        tvTitle.setTextSize(25);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        llBack.setVisibility(View.GONE);
    }

    public void setTitle(final CharSequence title, boolean isShowBack, boolean isShowBack2) {
        // The first flag controls the back area; the second only bolds the title.
        setTitle(title, isShowBack);
        if (isShowBack2) {
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }
    }

    public void setTitle(final CharSequence title, final CharSequence backText, boolean isShowBack, boolean isShowBack2, View rightView) {
        setTitle(title, isShowBack);
        // Shows the left text label with backText; rightView is added on every call, so it must
        // not already have a parent.
        mLeftTitle.setVisibility(View.VISIBLE);
        mLeftTitle.setText(backText);
        llRight.addView(rightView);
        if (isShowBack2) {
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }
    }

    public void setTitle(final CharSequence title, boolean isShowBack, boolean isShowBack2, View rightView, View leftView) {
        setTitle(title, isShowBack);
        llRight.addView(rightView);
        llLeft.addView(leftView);
        if (isShowBack2) {
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }
    }

    public void setTitle(final CharSequence title, boolean showBackButton, View rightView) {
        if (toolbarTitle != null) toolbarTitle.setVisibility(View.VISIBLE);
        // The right view is added before the title is set; setTitle only touches the bar, title
        // text and back area, so the order has no visible effect.
        llRight.addView(rightView);
        setTitle(title, showBackButton);
    }

    public void setTitle(final CharSequence title) {
        // Shorthand for a title with the back area hidden.
        setTitle(title, false);
    }

    @Override
    public void showLoadingDialog() {
        LogUtils.i("ParentActivity:showLoadingDialog");
        // Created once on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingPrograssDialog(mContext, R.style.My_Dialog, "加载中...");
            loadingDialog.setCanceledOnTouchOutside(false); // 点击外部不可取消
        }
        // mContext must be an Activity; the dialog is shown only when that activity is not
        // finishing and the dialog is not already up.
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        LogUtils.i("ParentActivity:showLoadingDialog()");
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
