/*
 * Shows a grid of emoji images, each taken from the Bitmap stored under the "bitmap" key of an
 * item map.
 */
package com.example.chemai.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;

import java.util.List;
import java.util.Map;

public class ImCmEmojiAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    public ImCmEmojiAdapter(List<Map<String, Object>> data) {
        super(R.layout.adapter_cm_emoji_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        ImageView emojiImg = helper.getView(R.id.item_cm_emoji_img);
        // A null item, or one without the key, leaves the image view as it was; the value is cast
        // to Bitmap, so a value of any other type there throws.
        if (item != null && item.containsKey("bitmap")) {
            emojiImg.setImageBitmap((Bitmap) item.get("bitmap"));
        }
    }
}
