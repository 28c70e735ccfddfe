/*
 * Contract for a layout that exposes its contact list view on top of the base layout interface.
 */
package com.example.chemai.widget.im.contactlayout.interfaces;

import com.example.chemai.widget.im.base.ILayout;
import com.example.chemai.widget.im.contactlayout.ContactListView;

public interface IContactLayout extends ILayout {
    ContactListView getContactListView();
}
