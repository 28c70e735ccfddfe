/*
 * Bottom sheet listing location messages with paged loading, fed from outside.
 * setLocationMessageData stores the first page, which onCreateView puts into the adapter, and
 * loadMoreData appends later pages that the host fetches when the adapter's load-more listener
 * calls ClockListContract.getLoadmore. onStart sizes the sheet to two thirds of the screen, opens
 * it expanded and wires the close button. Tapping an avatar, name or car image opens the sender's
 * FriendDetailActivity and closes the sheet.
 */
package com.example.chemai.ui.main.clock.clockdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.clock.clockdialog.callback.ClockListContract;
import com.example.chemai.ui.main.clock.poisearch.adapter.LocationMessageListlAdapter;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.LoadingPrograssDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class BottomLocationMessageListDialog extends BottomSheetDialogFragment {
    private View mRootView;
    private ClockListContract mClockListContract;
    private RecyclerView mRcView;
    /**
     * Set true while a load-more request is pending and cleared once loadMoreData delivers the
     * page.
     */
    private boolean isMore;
    /**
     * First page; it is only copied into the adapter in initData, so it must be set before the
     * view is created.
     */
    private List<LocationMessageBean> mLocationMessageBean;
    private LocationMessageListlAdapter mLocationMessageAdapter;
    private boolean mIsMyRelease;
    private int mLikePosotion;
    private int mDeleteClockId;
    private RelativeLayout mReBack;
    private int dialogHeight = 2;
    private LoadingPrograssDialog mLoadingDialog;


    public static BottomLocationMessageListDialog newInstance() {
        BottomLocationMessageListDialog fragment = new BottomLocationMessageListDialog();
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this instance before super.show re-adds it, so the same instance can be shown
        // again; at once, as a queued removal would clear the tag that show gives it.
        manager.beginTransaction().remove(this).commitNow();
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // 让弹窗底色透明化
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 获取 BottomSheetBehavior
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight(3);//设置弹窗的高度
            bottomSheet.setLayoutParams(layoutParams);
            // Kept local; the close listener below captures it to hide the sheet.
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight(3));
            // 初始为展开状态
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            //关闭Dalog
            mReBack = (RelativeLayout) mRootView.findViewById(R.id.dialog_location_message_list_close);
            mReBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });

        }
    }

    /**
     * Only stores the list; once the view exists it just scrolls to the top and does not refill
     * the adapter, so the data shows when the view is next created.
     */
    public void setLocationMessageData(List<LocationMessageBean> list) {
        mLocationMessageBean = list;
        if (mRcView != null) {
            mRcView.scrollToPosition(0);//滚动到最上面
        }
    }

    /**
     * Ends the pending load-more and appends the page; the adapter must already exist, so this is
     * called after onCreateView.
     */
    public void loadMoreData(List<LocationMessageBean> locationMessageList) {
        mLocationMessageAdapter.getLoadMoreModule().loadMoreComplete();
        // A page shorter than 20 items marks the end: 12 items stop further requests, while
        // exactly 20 keeps load-more active, and an empty page after that then ends it.
        if (locationMessageList.size() < 20) {
            mLocationMessageAdapter.getLoadMoreModule().loadMoreEnd();
        }
        mLocationMessageAdapter.addData(locationMessageList);
        isMore = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_location_message_list_layout, container);
        mRcView = mRootView.findViewById(R.id.dialog_location_message_list_rc);
        mRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLocationMessageAdapter = new LocationMessageListlAdapter(getContext());
        mRcView.setAdapter(mLocationMessageAdapter);
        // Only these three child views report clicks, and all three lead to the same profile
        // screen.
        mLocationMessageAdapter.addChildClickViewIds(R.id.adapter_location_message_item_header_img, R.id.adapter_location_message_item_name_text, R.id.adapter_location_message_item_car_img);
        mLocationMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which includes pages appended by
                // loadMoreData.
                LocationMessageBean bean = (LocationMessageBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.adapter_location_message_item_header_img:
                    case R.id.adapter_location_message_item_car_img:
                    case R.id.adapter_location_message_item_name_text:
                        /**
                         * 多次点击->防抖处理
                         */
                        if (AppUtil.isFastClick()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // Sender id goes as text under circel_rid; the sheet closes right after
                        // the profile starts.
                        bundle.putString("circel_rid", "" + bean.getFrom_user_id());
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(getContext(), FriendDetailActivity.class, bundle);
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        mLocationMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no contract set, the flag is raised but no page is requested.
                isMore = true;
                if (mClockListContract != null) {
                    mClockListContract.getLoadmore();
                }
            }
        });
        initData();
        return mRootView;
    }

    private void initData() {
        // Applies only when data arrived before the view; otherwise the adapter starts empty.
        if (mLocationMessageBean != null) {
            mLocationMessageAdapter.setList(mLocationMessageBean);
        }

    }

    protected int getPeekHeight(int dividerY) {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        // Same two-thirds height as the publish sheet: a 2400 px screen gives 2400 - 800 = 1600
        // px.
        return peekHeight - peekHeight / dividerY;
    }

    /**
     * 设置加载更多的回调
     */
    public void setContract(ClockListContract clockListContract) {
        mClockListContract = clockListContract;
    }

    //显示加载弹出框
    public void showLoadingView(String message) {
        // Created once, so only the first message is used; it is not shown while the host Activity
        // is finishing or when already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingPrograssDialog(getContext(), R.style.My_Dialog, TextUtil.isEmpty(message) ? "加载中..." : message);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i("===========================关闭========================");
                }
            });
        }
        if (!((Activity) getContext()).isFinishing()) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    //隐藏加载弹出框
    public void dismissLoadingView() {
        LogUtils.i("ParentActivity:dismissLoadingDialog()");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
