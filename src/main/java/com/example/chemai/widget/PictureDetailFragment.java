package com.example.chemai.widget;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpFragment;
import com.example.chemai.base.BasePresenter;
import com.example.chemai.utils.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class PictureDetailFragment extends BaseMvpFragment {
    String mPicturePath;
    int id;
    @BindView(R.id.detial_image)
    SimpleDraweeView detialImage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_detail_layout;
    }

    @Override
    public void initView() {
        // A null or empty path leaves the image unset.
        if(!TextUtil.isEmpty(mPicturePath)){
            detialImage.setImageURI("file://"+mPicturePath);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String errorInfo) {

    }

    /**
     * 启动浏览界面的时候初始化mPicturePath 和 id 的值
     * @param mPicturePath 图片路径
     * @param id 图片的id
     */
    public void setPictureAath(String mPicturePath,int id){
        this.mPicturePath = mPicturePath;
        this.id = id;
    }

    /**
     * 获取图片的id
     */
    public int getIndexId(){
        return  id;
    }
}
