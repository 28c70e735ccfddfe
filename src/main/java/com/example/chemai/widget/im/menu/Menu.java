/*
 * Shows a pop-up menu of three fixed rows under an anchor view; tapping a row opens a screen and
 * closes the menu. The constructor builds the row actions once, and all of them share one
 * listener. That listener picks the target activity by comparing the tapped action's name with the
 * same literals the rows are built from, so renaming a row means changing both places. show()
 * wraps the actions in a RecyclerView inside a focusable PopupWindow. hide() and isShowing() act
 * on the window from the latest show() and do nothing before the first one.
 */
package com.example.chemai.widget.im.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.ui.im.friend.addfriend.AddFriendActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.main.mine.capture.CaptureActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "+" menu of the chats tab, shown below its button: add a friend, create a group, scan a
 * code. menuType is kept for the callers; the chats tab's rows are the same for every type.
 */
public class Menu {
    private final Activity mActivity;
    private final View mAttachView;
    /**
     * List order is display order, and the adapter reads this list by row position.
     */
    private final List<PopMenuAction> mActions = new ArrayList<>();
    private PopupWindow mMenuWindow;

    public Menu(Activity activity, View attachView, int menuType) {
        mActivity = activity;
        mAttachView = attachView;
        // data is cast to PopMenuAction, so the listener works only with callers that pass the
        // action itself, as onBindViewHolder does. hide() runs after any name, matched or not, so
        // every tap closes the menu.
        PopActionClickListener listener = (position, data) -> {
            String name = ((PopMenuAction) data).getActionName();
            if ("添加朋友".equals(name)) {
                IntentUtils.startActivity(mActivity, AddFriendActivity.class);
            } else if ("创建群聊".equals(name)) {
                IntentUtils.startActivity(mActivity, CreateGrouopActivity.class);
            } else if ("扫一扫".equals(name)) {
                IntentUtils.startActivity(mActivity, CaptureActivity.class);
            }
            hide();
        };
        for (String name : new String[]{"添加朋友", "创建群聊", "扫一扫"}) {
            PopMenuAction action = new PopMenuAction();
            action.setActionName(name);
            action.setActionClickListener(listener);
            mActions.add(action);
        }
    }

    /**
     * Returns false until show() has run, because the window is only created there.
     */
    public boolean isShowing() {
        return mMenuWindow != null && mMenuWindow.isShowing();
    }

    public void hide() {
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
        }
    }

    public void show() {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setBackgroundResource(R.color.im_menu_bg);
        // Each row is the inflated item layout, whose root must be a TextView because
        // onBindViewHolder casts itemView to TextView.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.im_menu_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PopMenuAction action = mActions.get(position);
                ((TextView) holder.itemView).setText(action.getActionName());
                holder.itemView.setOnClickListener(v -> action.getActionClickListener().onActionClick(position, action));
            }

            @Override
            public int getItemCount() {
                return mActions.size();
            }
        });
        // The width is a fixed 140 dp converted to pixels and the height wraps the rows. The last
        // argument makes the window focusable, so it takes touches and the back key, and an
        // outside touch dismisses it.
        mMenuWindow = new PopupWindow(list, ScreenUtils.getPxByDp(140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMenuWindow.setOutsideTouchable(true);
        // Gravity.END lines up the menu's end edge with the anchor's end edge, directly below it.
        mMenuWindow.showAsDropDown(mAttachView, 0, 0, Gravity.END);
    }
}
