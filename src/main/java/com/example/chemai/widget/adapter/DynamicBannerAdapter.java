/*
 * Drives an endlessly scrolling image banner. With two or more entries, the pager reports
 * Integer.MAX_VALUE pages and each position maps onto the list by modulo, so the pictures repeat
 * in order. Each page loads its image with rounded corners. Tapping a page opens WebViewActivity
 * with that entry's link and an empty title.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.chemai.R;
import com.example.chemai.data.entity.DynamicBannerDataBean;
import com.example.chemai.ui.web.WebViewActivity;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * @description: ViewPager适配器
 */

public class DynamicBannerAdapter extends PagerAdapter {
    private List<DynamicBannerDataBean.ResourceBean> mPictureList;
    private Context mContext;

    public DynamicBannerAdapter(List<DynamicBannerDataBean.ResourceBean> pictureList,
                                Context context) {
        this.mPictureList = pictureList;

        this.mContext = context;

    }

    @Override
    public int getCount() {
        // Fewer than two entries gives the exact count, so zero entries shows nothing and a single
        // entry does not scroll. 0X7fffffff equals Integer.MAX_VALUE.
        return mPictureList.size() < 2 ? mPictureList.size() : 0X7fffffff;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.view_banner_layout, null);
        // Modulo folds the virtual position onto a real entry. For example, position 7 with 3
        // pictures shows entry 1.
        String url = mPictureList.get(position % mPictureList.size()).getImg();
        final String uri = mPictureList.get(position % mPictureList.size()).getUrl();
        if (!TextUtil.isEmpty(url)) {
            // 8 is passed as the corner size. An empty image URL leaves the page blank, but it is
            // still clickable.
            GlideEngine.loadCornersImage(mContext, iv, url, 8);
        }
        container.addView(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "");
                // The link was read when the page was built, so the intent carries that value even
                // if the list changes later.
                intent.putExtra("url", uri);
                mContext.startActivity(intent);

            }
        });
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
