/*
 * Feeds a fixed list of ready-made ImageViews to a ViewPager. Each page is the view itself: it is
 * added to the container when the page is created, removed when it is destroyed, and it also
 * serves as the page key.
 */
package com.example.chemai.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<ImageView> mList;

    public GuideAdapter(List<ImageView> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView bannerItem = mList.get(position);
        container.addView(bannerItem);
        return bannerItem;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mList.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
