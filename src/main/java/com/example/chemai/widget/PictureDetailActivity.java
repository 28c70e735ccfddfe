/*
 * Shows the pictures passed in the launching intent as pages, one PictureDetailFragment per
 * PictureBean, opening at the passed position. A delete icon in the title bar removes the current
 * page's bean by id, rebuilds every fragment from the remaining list and installs a new adapter.
 * Going back returns the list, possibly shortened, to the caller with result code 10001.
 * mPictureList, mFragment, mAdapter and mSupportFragmentManager are shared by the setup code and
 * the delete handler, which does nothing until setup has built them.
 */
package com.example.chemai.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.PictureBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureDetailActivity extends BaseMvpActivity {


    @BindView(R.id.detail_viewpager)
    NoScrollViewPager detailViewpager;
    private List<PictureBean> mPictureList;
    private int mPicturePosition;
    private List<Fragment> mFragment;
    private BaseFragmentPagerAdapter mAdapter;
    private FragmentManager mSupportFragmentManager;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture_detail_layout);
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);

        ImageView deleteImage = view.findViewById(R.id.right_action);
        deleteImage.setImageResource(R.mipmap.icon_delete);

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = detailViewpager.getCurrentItem();
                // Returns early if the page was clicked before any list was loaded, or if the page
                // index is past the end of the list.
                if (mAdapter == null || mPictureList == null || currentItem >= mPictureList.size()) {
                    return;
                }
                // Deletion matches by the bean's id, not by its index, so every bean with that id
                // is removed.
                int IndexId = mPictureList.get(currentItem).getId();
                //点击删除按钮需要删除adapter里面对应的fragment和mPicturePath
                if(mAdapter.getCount()==1){
                    // When one page is left, the list is emptied and the screen closes with an
                    // empty list as its result; the code below still runs on the cleared list.
                    mPictureList.clear();
                    onBackPressed();
                }
                //点击右上角删除
                LogUtils.i("IndexID","currentItem"+currentItem);
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the scan.
                for (Iterator<PictureBean> it = mPictureList.iterator(); it.hasNext();) {
                    PictureBean bean = it.next();
                    if (bean.getId() == IndexId) {
                        it.remove();
                        IToast.show("删除成功");
                    }
                }
                mFragment.clear();
                LogUtils.i("IndexID","mPictureList"+mPictureList.size());
                // Fragments are rebuilt from scratch so each page's path and id match the
                // shortened list; deleting page 1 of 3 gives two fragments, for the former pages 0
                // and 2.
                mFragment = new ArrayList<>();
                for(int i=0;i<mPictureList.size();i++){
                    PictureDetailFragment detailFragment = new PictureDetailFragment();
                    detailFragment.setPictureAath(mPictureList.get(i).getPicturePath(),mPictureList.get(i).getId());
                    mFragment.add(detailFragment);
                }
                for(int i=0;i<mFragment.size();i++){
                    LogUtils.i("IndexID:",""+(((PictureDetailFragment)mFragment.get(i)).getIndexId()));
                }
                detailViewpager.setAdapter(null);
                mAdapter = new BaseFragmentPagerAdapter(mSupportFragmentManager,mFragment);

                detailViewpager.setAdapter(mAdapter);
            }
        });

        setTitle("", true, view);
        Intent intent = getIntent();
        if(intent!=null){
             // Unchecked cast: the extra under "PicturDetail" is expected to be a serialized List
             // of PictureBean, and the position defaults to 0.
             mPictureList = (List<PictureBean>) intent.getSerializableExtra("PicturDetail");
          mPicturePosition = intent.getIntExtra("PicturPosition",0);

             // With a null or empty list no adapter is created, and the delete handler then always
             // returns early.
             if(mPictureList!=null&&mPictureList.size()>0){
                 mFragment = new ArrayList<>();
                 for(int i=0;i<mPictureList.size();i++){
                     PictureDetailFragment detailFragment = new PictureDetailFragment();
                     detailFragment.setPictureAath(mPictureList.get(i).getPicturePath(),mPictureList.get(i).getId());
                     mFragment.add(detailFragment);
                 }
                 // Kept in a field so the delete handler can build its replacement adapter with
                 // the same manager.
                 mSupportFragmentManager = getSupportFragmentManager();
                 mAdapter = new BaseFragmentPagerAdapter(mSupportFragmentManager,mFragment);
                 detailViewpager.setAdapter(mAdapter);

             }
             detailViewpager.setNoScroll(false);
             detailViewpager.setCurrentItem(mPicturePosition);
        }

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String errorInfo) {


    }
    @Override
    public void onBackPressed() {
        LogUtils.i("TAG_Test","onBackPressed");
        Intent intent = new Intent();
        // The list is sent back even if it is null or unchanged; the cast holds for the list read
        // from the intent and for the ArrayList types used here.
        intent.putExtra("pictureList",(Serializable)mPictureList);
        // The caller must check for result code 10001 to read the "pictureList" extra.
        setResult(10001,intent);
        super.onBackPressed();
    }
}
