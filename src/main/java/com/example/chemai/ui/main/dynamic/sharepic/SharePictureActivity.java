/*
 * loadData sends the user's uuid and the post id to the presenter, and the answer comes back in
 * getPictureSucces. getPictureSucces stores the picture URL and shows the picture with Glide. Both
 * buttons do nothing until that URL is set. Save asks the presenter for the picture as a bitmap,
 * which arrives in getBitmap and is written by ImageUtil. Share opens the share panel with the URL
 * as a web link and the user's nickname in the description.
 */
package com.example.chemai.ui.main.dynamic.sharepic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.ShareBigPictrueBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * Shows the post of the "dynamic_id" extra drawn as one picture by /circle/share, and saves or shares
 * that picture.
 */
public class SharePictureActivity extends BaseMvpActivity<SharePictureContract.presenter> implements SharePictureContract.View {
    private ImageView mPictureImg;
    /**
     * Set only when the server returns a non-empty picture URL; null means there is nothing to
     * save or share yet.
     */
    private String mImgUrl;

    @Override
    public void initPresenter() {
        mPresenter = new SharePicturePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_picture_layout);
        setTitle("生成大图", true);
        mPictureImg = findViewById(R.id.share_picture_img);
        findViewById(R.id.share_picture_save_btn).setOnClickListener(v -> {
            if (mImgUrl != null) mPresenter.getImgBitMap(mContext);
        });
        findViewById(R.id.share_picture_share_btn).setOnClickListener(v -> {
            if (mImgUrl == null) return;
            UMWeb web = new UMWeb(mImgUrl);
            web.setTitle("车脉");
            web.setDescription(BaseApplication.getInstance().getmAccountInfo().getNickname() + "分享了一条动态");
            ShareUtils.initShareAction(mContext, web).open(ShareUtils.initShareConfig());
        });
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        params.put("dynamic_id", getIntent().getStringExtra("dynamic_id"));
        mPresenter.getBigPicture(params);
    }

    @Override
    public void getPictureSucces(ShareBigPictrueBean pictrueBean) {
        // A missing bean or an empty image URL shows a failure toast and leaves both buttons
        // inert.
        if (pictrueBean == null || TextUtil.isEmpty(pictrueBean.getImg())) {
            IToast.show("生成图片失败");
            return;
        }
        mImgUrl = pictrueBean.getImg();
        Glide.with(this).load(mImgUrl).into(mPictureImg);
    }

    @Override
    public void getBitmap(Bitmap bitmap) {
        ImageUtil.saveImage(mContext, bitmap);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Server and network error messages are shown as toasts.
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
