package com.example.chemai.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseActivity;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.IMImage;

/**
 * Shows a chat picture full screen ("image_data"); for a received picture ("self_message" false) the
 * original of mCurrentOriginalImage. A tap closes it, a long press saves the picture.
 */
public class PhotoViewActivity extends BaseActivity {
    /** The received picture last opened from a chat; set by the message holder before starting. */
    public static IMImage mCurrentOriginalImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_layout);
        String url = getIntent().getStringExtra("image_data");
        if (!getIntent().getBooleanExtra("self_message", true) && mCurrentOriginalImage != null
                && !TextUtil.isEmpty(mCurrentOriginalImage.getUrl())) {
            url = mCurrentOriginalImage.getUrl();
        }
        final String imageUrl = url;
        ImageView photo = findViewById(R.id.photo_view_img);
        Glide.with(this).load(imageUrl).into(photo);
        photo.setOnClickListener(v -> finish());
        photo.setOnLongClickListener(v -> {
            Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ImageUtil.saveImage(mContext, resource);
                }
            });
            return true;
        });
    }
}
