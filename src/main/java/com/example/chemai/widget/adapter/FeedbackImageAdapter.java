/*
 * Shows feedback pictures in rows of two kinds. A bean with a picture path is shown as a local
 * image, and a bean without one is shown as an add tile. Taps go to the ItemClick callback given
 * to the constructor: pictureClick receives the position and path, and addClick handles the tile.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.PictureBean;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class FeedbackImageAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {


    private Context mContext;
    private ItemClick itemClicK;

    public FeedbackImageAdapter(Context mContext, ItemClick itemClicK) {
        super(R.layout.adapter_feedback_image_item_layout, null);
        this.mContext = mContext;
        this.itemClicK = itemClicK;
    }


    @Override
    protected void convert(final BaseViewHolder helper, PictureBean item) {


        final String picturePath = item.getPicturePath();
        // Each branch sets both views, because a recycled holder may have shown the other state.
        if (!TextUtil.isEmpty(picturePath)) {
            helper.setVisible(R.id.item_add_rl, false);
            helper.setVisible(R.id.item_image, true);
            SimpleDraweeView imageView = helper.getView(R.id.item_image);
            LogUtils.i("picturePath:" + picturePath);
            imageView.setImageURI("file://" + picturePath);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the click happens, not captured at
                    // bind time.
                    itemClicK.pictureClick(helper.getPosition(), picturePath);

                }
            });

        } else {
            helper.setVisible(R.id.item_image, false);
            helper.setVisible(R.id.item_add_rl, true);
            RelativeLayout mAddRl = helper.getView(R.id.item_add_rl);
            mAddRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClicK.addClick();
                }
            });
        }
    }

    public interface ItemClick {

        void pictureClick(int position, String path);

        void addClick();
    }

}
