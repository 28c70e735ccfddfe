/*
 * Shows the charging-station list in a bottom sheet that opens expanded at two thirds of the
 * screen height. A caller creates it with newInstance and hands over the rows with
 * setChargingPillList before showing it; onCreateView then builds the RecyclerView and adapter and
 * loads those rows, and onStart, which runs after the view exists, styles and sizes the sheet and
 * wires the close button. Tapping a row's distance icon passes that station's location and name to
 * NavigationMapUtils.showMapList, and any move of the sheet to the hidden state dismisses the
 * fragment. It also offers a loading overlay that callers show and hide.
 */
package com.example.chemai.ui.main.mine.tesla.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.chemai.R;
import com.example.chemai.data.entity.ChargingPillListBean;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.ui.main.mine.tesla.detail.adapter.ChargingPillListAdapter;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.NavigationMapUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.LoadingPrograssDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class BottomChargingPillListDialog extends BottomSheetDialogFragment {
    private View mRootView;
    private RelativeLayout mReBack;
    /**
     * Divisor for the sheet height: the sheet leaves 1/dialogHeight of the screen uncovered.
     */
    private int dialogHeight = 3;
    private RecyclerView mRcView;
    private LoadingPrograssDialog mLoadingDialog;
    private List<ClockDetailBean> mClockDetails;
    private ChargingPillListAdapter mChargingPillListAdapter;
    private boolean mIsMyRelease;
    private boolean randomOne;
    private ChargingPillListBean mChargingPillListBean;
    /**
     * Set only through setChargingPillList; while it is null, initData loads nothing and starts no
     * scroll timer.
     */
    private List<ChargingPillListBean> mChargingPillList;
    public static BottomChargingPillListDialog newInstance() {
        BottomChargingPillListDialog fragment = new BottomChargingPillListDialog();
        return fragment;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removes this fragment from the manager in its own committed transaction before
        // super.show adds it again under the tag.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this).commit();
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottom sheet控件实例化
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Makes the sheet container's own background transparent, leaving only what the inflated
        // layout draws.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Layout height and peek height get the same value, so the collapsed and expanded
            // sheet are the same size; see getPeekHeight.
            params.height = getPeekHeight(dialogHeight);
            bottomSheet.setLayoutParams(params);
            // 设置展开距离屏幕顶部的距离
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight(dialogHeight));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    LogUtils.i("setBottomSheetCallback", "newState" + newState);
                    // Both dragging the sheet away and the close button end here, because the
                    // button only sets the hidden state.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN){
                        dismiss();
                    }
                }
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            mReBack = mRootView.findViewById(R.id.dialog_clock_list_close);
            // Reloads the rows on every start, so a list replaced through setChargingPillList
            // after creation appears when the dialog starts again.
            mChargingPillListAdapter.setList(mChargingPillList);
            mReBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 创建BottomSheetDialog实例
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载指定布局
        mRootView = inflater.inflate(R.layout.dialog_charging_pill_list_layout, container);
        mRcView = mRootView.findViewById(R.id.dialog_chaging_list_rc);
        mRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mChargingPillListAdapter = new ChargingPillListAdapter(getContext());
        mRcView.setAdapter(mChargingPillListAdapter);
        // Only the distance icon is registered as a clickable child, so the listener below fires
        // for that view alone.
        mChargingPillListAdapter.addChildClickViewIds(R.id.adapter_tesla_charging_pill_title_distance_img);
        mChargingPillListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.adapter_tesla_charging_pill_title_distance_img){
                    // Position indexes the adapter's current data, the same list that was bound
                    // into the rows.
                    ChargingPillListBean itemData = (ChargingPillListBean)adapter.getData().get(position);
                    NavigationMapUtils.showMapList(getActivity(), itemData.getLocation(), itemData.getLocationName());
                }
            }
        });
        initData();
        return mRootView;
    }

    private void initData() {
        if (mChargingPillList != null){
            mChargingPillListAdapter.setList(mChargingPillList);
            // About 200 ms after the rows are set, scrolls the list back to the first row; the 100
            // ms ticks do nothing.
            CountDownTimer countDownTimer = new CountDownTimer(200, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mRcView.scrollToPosition(0);
                }
            };
            countDownTimer.start();
        }
    }

    public void setChargingPillList(List<ChargingPillListBean> mChargingPillList) {
        this.mChargingPillList = mChargingPillList;
    }

    /**
     * Screen height minus screen height / dialogHeight in integer division: for 2400 px and
     * dialogHeight 3, 2400 - 800 = 1600 px. A dialogHeight of 0 throws ArithmeticException.
     */
    protected int getPeekHeight(int dialogHeight) {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        int remaining = peekHeight/dialogHeight;
        return peekHeight-remaining;
    }

    /**
     * The overlay is created once and reused, so a message passed on later calls is ignored; an
     * empty message falls back to "加载中...". The context must be an Activity for the cast below,
     * and nothing is shown while that activity is finishing or the overlay is already up.
     */
    public void showLoadingView(String msg) {
        if (mLoadingDialog == null) {
            String loadingMsg = TextUtil.isEmpty(msg) ? "加载中..." : msg;
            mLoadingDialog = new LoadingPrograssDialog(getContext(), R.style.My_Dialog, loadingMsg);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i("===========================关闭========================");
                }
            });
        }
        if (!((Activity)getContext()).isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when the overlay was never created or is not showing.
     */
    public void dismissLoadingView() {
        LogUtils.i("ParentActivity:dismissLoadingDialog()");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
