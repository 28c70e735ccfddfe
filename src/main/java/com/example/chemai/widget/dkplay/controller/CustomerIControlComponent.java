/*
 * Extends the player's control component contract with a setter for a local save path.
 */
package com.example.chemai.widget.dkplay.controller;

import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 可设置本地保存路径的控制组件
 */
public interface CustomerIControlComponent extends IControlComponent {

    void setSavetoNativePath(String savePath);
}
