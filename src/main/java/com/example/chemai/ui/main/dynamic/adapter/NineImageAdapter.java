/*
 * Supplies a NineGridView with image views for a list of URL strings, and picks the Glide request
 * size from the count. One image gets a 2:3 box based on a third of the usable width, while
 * several images get a square of the full usable width. Each cell loads with rounded corners.
 * SingleImageLoadBack hands a scaled single-image size back to the caller.
 */
package com.example.chemai.ui.main.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.CornerTransform;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class NineImageAdapter implements NineGridView.NineGridAdapter<String> {

    private Context mContext;
    private List<String> mImageBeans;
    private int mImageWidth;
    private int mImageHeight;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    private SingleImageLoadBack singleImageLoadBack;

    public NineImageAdapter(Context context,
                            RequestOptions requestOptions,
                            DrawableTransitionOptions drawableTransitionOptions,
                            List<String> urlList,
                            SingleImageLoadBack singleImageLoadBack) {
        mContext = context;
        mDrawableTransitionOptions = drawableTransitionOptions;
        this.singleImageLoadBack = singleImageLoadBack;
        mImageBeans = urlList;
        // Width of one column in a three-column grid: the screen width minus two 4dp margins and
        // 54dp, divided by 3. On a 1080px screen where 4dp is 12px and 54dp is 162px, this gives
        // (1080 - 24 - 162) / 3 = 298.
        int itemSize = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 4.0f) * 2 - ScreenUtils.dip2px(mContext, 54.0f)) / 3;
        LogUtils.i("NineImageAdapter", "itemSize:" + itemSize);
        if (mImageBeans.size() > 1) {
            int parentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 4.0f) * 2;
            LogUtils.i("NineImageAdapter", "itemSize2:" + parentWidth);
            // With several images, both sides are set to the screen width minus the two margins,
            // which is 1056 in the example.
            mRequestOptions = requestOptions.override(parentWidth, parentWidth);
        } else {
            // A single image gets a box 298 wide by 447 high in the example.
            mRequestOptions = requestOptions.override(itemSize, itemSize * 3 / 2);
        }
        // Adds a 4f rounded-corner transform to whichever options were chosen above.
        mRequestOptions.transform(new CornerTransform(BaseApplication.getContext(), 4.0f));
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mImageBeans == null ? 0 : mImageBeans.size();
    }

    @Override
    public String getItem(int index) {
        // Returns null for an index past the end or for a null list.
        if (mImageBeans != null && index < mImageBeans.size()) {
            return mImageBeans.get(index);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView) {
        ImageView imageView;
        // Reuses the given view when there is one. A new view fills the cell's width and wraps its
        // height.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageView = (ImageView) convertView;
        }
        String path = mImageBeans.get(position);
        GlideEngine.loadCornersImage(BaseApplication.getContext(), imageView, path);
        return imageView;
    }

    @Override
    public Uri getSingleItemImgPath() {
        if (mImageBeans != null && mImageBeans.size() > 0) {
            // Returns the first URL, parsed as a Uri, for the single-image layout, or null when
            // the list is empty.
            return Uri.parse(mImageBeans.get(0));
        }
        return null;
    }

    /**
     * Receives the width and height after scaling; DynamicAdapter's implementation passes them to
     * setSingleImageSize.
     */
    public interface SingleImageLoadBack {
        void onSingleImgLoadBack(int imgWidthOfAfterScale, int imgHeightOfAfterScale);
    }
}
