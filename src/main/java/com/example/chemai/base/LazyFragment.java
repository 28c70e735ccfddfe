/*
 * Defers data loading until the fragment has both built its view and become visible, tracking
 * visibility from pager hints and show/hide calls. onVisibleData runs on every visible transition
 * after the view exists; initLazyData runs once per created view.
 */
package com.example.chemai.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class LazyFragment<T extends BasePresenter> extends BaseMvpFragment<T> implements BaseView {
    private boolean isFirstLoad = true;
    private boolean isPrepared;
    private boolean isVisible;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reset per view creation, so a recreated view loads its one-time data again; the lazyLoad
        // call here loads only if the fragment is already visible.
        isFirstLoad = true;
        LinearLayout rootView = getRootLinearLayout();
        isPrepared = true;
        initLazyViews();
        lazyLoad();
        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    protected void onVisible() {
        lazyLoad();
    }
    /**
     * Example: a pager page created off screen has isVisible false, so nothing loads; swiping to
     * it calls setUserVisibleHint(true), running onVisibleData and then initLazyData; swiping back
     * later runs only onVisibleData.
     */
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            onVisibleData();
        }
        if (isPrepared && isVisible && isFirstLoad) {
            isFirstLoad = false;
            initLazyData();
        }
    }
    protected void onInvisible() {
    }
    //加载可见数据
    protected void onVisibleData() {
    }

    /**
     * 初始化懒加载控件
     */
    protected abstract void initLazyViews();

    protected abstract void initLazyData();

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }
    public void checkDataSuccess() {

    }
}
