/*
 * Builds and shows a small report popup menu placed near a view. The constructor fills mActions
 * with two labelled PopMenuAction entries that share one click listener. show() copies their names
 * into ReportPopMenuAdapter rows and creates a new PopupWindow around the inflated list. It also
 * dims the activity window and restores it when the popup is dismissed. A row click is routed back
 * to the PopMenuAction at the same position; hide() and that listener both dismiss the window that
 * show() created, so show() has to run before either.
 */
package com.example.chemai.widget.reportmenu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.im.friend.addfriend.AddFriendActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.main.mine.capture.CaptureActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.widget.im.menu.PopActionClickListener;
import com.example.chemai.widget.im.menu.PopMenuAction;

import java.util.ArrayList;
import java.util.List;

public class CircelReportMenu {
    private Activity mActivity;
    public static final int MENU_TYPE_CONTACT = 1;
    public static final int MENU_TYPE_CONVERSATION = 2;
    private PopupWindow mMenuWindow;
    private RecyclerView mMenuList;
    private ReportPopMenuAdapter mMenuAdapter;
    private View mAttachView;
    /**
     * Holds the menu entries; the adapter rows follow this list's order, and the item-click
     * routing in show() depends on that.
     */
    private List<PopMenuAction> mActions = new ArrayList<>();

    public CircelReportMenu(Activity activity, View attachView, int menuType) {
        this.mActivity = activity;
        this.mAttachView = attachView;
        initActions(menuType);
    }

    private void initActions(int menuType) {


        // Shared by every entry. It matches the clicked action's name against fixed labels and
        // starts the matching activity if one is found. It dismisses the popup in every case,
        // including when no label matches.
        PopActionClickListener clickListener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {

               PopMenuAction action = (PopMenuAction) data;

               if (TextUtils.equals(action.getActionName(),"扫一扫")){

                   IntentUtils.startActivity(mActivity, CaptureActivity.class);

               }else if (TextUtils.equals(action.getActionName(),"我的名片")){


               }else if (TextUtils.equals(action.getActionName(),"添加朋友")){

                   IntentUtils.startActivity(mActivity, AddFriendActivity.class);
               }else if (TextUtils.equals(action.getActionName(),"创建群聊")){
                   IntentUtils.startActivity(mActivity, CreateGrouopActivity.class);
               }

                mMenuWindow.dismiss();
            }
        };

        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction scanCode = new PopMenuAction();
        scanCode.setActionName("屏蔽");
        scanCode.setActionClickListener(clickListener);
        actions.add(scanCode);

        scanCode = new PopMenuAction();
        scanCode.setActionName("举报");
        scanCode.setActionClickListener(clickListener);
        actions.add(scanCode);


        // Clearing before addAll keeps the list from doubling if initActions runs again on this
        // instance.
        mActions.clear();
        mActions.addAll(actions);
    }

    /**
     * Returns false before the first show(), when no window exists yet.
     */
    public boolean isShowing() {
        if (mMenuWindow == null) {
            return false;
        }
        return mMenuWindow.isShowing();
    }

    //    # 隐藏弹出窗


    public void hide() {
        // Requires a prior show(), because mMenuWindow stays null until then.
        mMenuWindow.dismiss();
    }

//    # 展示弹出窗

    public void show() {

        // With no entries nothing is built, so mMenuWindow keeps its previous value (null on a
        // fresh menu).
        if (mActions == null || mActions.size() == 0) {
            return;
        }

        // A fresh window and adapter are built on every call, so the rows always reflect the
        // current mActions.
        mMenuWindow = new PopupWindow(mActivity);

        mMenuAdapter = new ReportPopMenuAdapter(BaseApplication.getContext());
        for (PopMenuAction action : mActions) {
            ReportPopMenuAction row = new ReportPopMenuAction();
            row.setActionName(action.getActionName());
            // Type 2 selects the text row layout registered in ReportPopMenuAdapter.
            row.setItemType(2);
            mMenuAdapter.addData(row);
        }
        // The adapter position doubles as an index into mActions, which holds because the rows
        // were added in the same order.
        mMenuAdapter.setOnItemClickListener((adapter, view, position) ->
                mActions.get(position).getActionClickListener().onActionClick(position, mActions.get(position)));

        View action_sheet_menu_layout = null;

        action_sheet_menu_layout = LayoutInflater.from(mActivity).inflate(R.layout.conversation_report_menu, null);
        /** # 初始化控件 start*/
        mMenuWindow.setContentView(action_sheet_menu_layout);
        mMenuList = (RecyclerView) action_sheet_menu_layout.findViewById(R.id.conversation_pop_list);
        mMenuList.setLayoutManager(new LinearLayoutManager(mActivity));
        mMenuList.setAdapter(mMenuAdapter);
        mMenuWindow.setWidth(ScreenUtils.getPxByDp(160));
        mMenuWindow.setHeight(ScreenUtils.getPxByDp(160));
        mMenuWindow.setBackgroundDrawable(mActivity.getResources()
                .getDrawable(R.drawable.top_pop)); // 设置背景图片
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which also
        // runs the alpha restore below.
        mMenuWindow.setFocusable(true);

        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);


        // Dims the activity to 80% opacity while the popup is up; the dismiss listener sets it
        // back to 1.
        backgroundAlpha(0.8f);
        int left = mAttachView.getBottom();

        // With RIGHT | TOP gravity the offsets count in from the window's top-right corner. x is
        // the attach view's bottom coordinate, and y is 70 dp converted to pixels.
        mMenuWindow.showAtLocation(mAttachView, Gravity. RIGHT | Gravity. TOP , left, ScreenUtils.getPxByDp(70));
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    /**
     * Changes the alpha of the whole activity window. It adds FLAG_DIM_BEHIND on every call,
     * including the restore to 1f.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
