package com.example.chemai.widget.im.menu;

/**
 * Called with the position of the tapped menu row and its PopMenuAction.
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
