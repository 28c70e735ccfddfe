/*
 * Callback that receives the asset path and bitmap of a tapped emoji.
 */
package com.example.chemai.widget.im.rongim.emoji;

import android.graphics.Bitmap;

public interface CmEmojiItemClickListener {
    void onEmojiClick(String path, Bitmap bitmap);
}
