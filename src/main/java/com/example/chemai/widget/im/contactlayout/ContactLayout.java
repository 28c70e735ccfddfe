/*
 * A vertical LinearLayout that creates one ContactListView filling it and forwards each call to
 * it. initDefault and initSeach choose the list's data source, and setFriendListData and the
 * unread-count setter pass data straight through. unInit releases the list, and setParentLayout
 * ignores its argument.
 */
package com.example.chemai.widget.im.contactlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.widget.im.contactlayout.interfaces.IContactLayout;

import java.util.List;

/**
 * The contacts page: a ContactListView with the fixed top rows (search, new friends, groups) or,
 * for searches, the bare list.
 */
public class ContactLayout extends LinearLayout implements IContactLayout {
    private final ContactListView mContactListView;

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContactListView = new ContactListView(context);
        // Created in the constructor, so the list exists before any init call and
        // getContactListView never returns null.
        addView(mContactListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initDefault() {
        mContactListView.loadDataSource(ContactListView.DataSource.CONTACT_LIST);
    }

    public void initSeach() {
        mContactListView.loadDataSource(ContactListView.DataSource.SEARCH_LIST);
    }

    public void setFriendListData(List<FriendListBean> friends) {
        mContactListView.loadFriendListDataAsync(friends);
    }

    public void setNewFriendUnreaderCount(int count) {
        mContactListView.setNewFriednUnReaderCount(count);
    }

    public void unInit() {
        mContactListView.unInit();
    }

    @Override
    public ContactListView getContactListView() {
        return mContactListView;
    }

    @Override
    public void setParentLayout(Object parent) {
    }
}
