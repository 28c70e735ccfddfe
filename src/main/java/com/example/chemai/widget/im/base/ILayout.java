package com.example.chemai.widget.im.base;

/**
 * A chat-kit layout that can be told which view or screen hosts it.
 */
public interface ILayout {
    void setParentLayout(Object parent);
}
