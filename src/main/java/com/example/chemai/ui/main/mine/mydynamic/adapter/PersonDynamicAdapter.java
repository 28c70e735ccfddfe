/*
 * Renders a person's dynamics (MyCircelBean) in three row layouts, text, image and video, chosen
 * by each bean's item type. convert first fills the part for that type. Image rows get a nine-grid
 * whose taps open the caller's ImageWatcher. Video rows get a player container sized from the
 * stored video dimensions, plus a thumbnail. Every row then shares the same tail: topic and
 * content through DynamicTextView, with topic taps forwarded to the optional OnItemChildViewClick,
 * followed by time, address, like icon, and comment and like counts.
 */
package com.example.chemai.ui.main.mine.mydynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import xyz.doikki.videocontroller.component.PrepareView;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.ui.main.dynamic.adapter.NineImageAdapter;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.NumUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.DynamicTextView;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

public class PersonDynamicAdapter extends BaseMultiItemQuickAdapter<MyCircelBean, BaseViewHolder> implements LoadMoreModule {
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private OnItemChildViewClick onItemChildViewClick;
    /**
     * These codes must equal the values returned by MyCircelBean.getItemType, because each one
     * selects the layout registered in the constructor.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_VIDEO = 3;
    private TextView tvDelete;//删除动态
    private LinearLayout llComment;
    private EditText etComment;

    private int x;
    private int y;
    private PopupWindow mPopupWindow;
    private Click click;
    private ImageWatcher imageWatcher;
    private TextView tvContent;//内容
    private TextView tvAddress;//地址
    private boolean isShowDistance =false;
    /**
     * Registers the three layouts. It builds one center-crop option and one cross-fade option, and
     * both are handed to every NineImageAdapter created in convert.
     */
    public PersonDynamicAdapter(List<MyCircelBean> data, ImageWatcher imageWatcher, LinearLayout llComment, EditText etComment, Click click) {
        super(data);
        addItemType(TYPE_TEXT, R.layout.item_person_text);
        addItemType(TYPE_IMAGE, R.layout.item_person_image);
        addItemType(TYPE_VIDEO, R.layout.item_person_video);

        this.imageWatcher = imageWatcher;
        mRequestOptions = new RequestOptions().centerCrop();
        // 过渡动画
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        // 评论
        this.click = click;
    }
    public void setOnItemChildViewClick(OnItemChildViewClick onItemChildViewClick) {
        this.onItemChildViewClick = onItemChildViewClick;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCircelBean item) {
        if (item == null) {
            return;
        }
        // Keeps this holder out of RecyclerView's recycle pool, so a bound row's grid adapter and
        // video sizes are not handed to another item.
        helper.setIsRecyclable(false);
        // These fields are overwritten on every bind, so they refer to the views of the row bound
        // most recently.
        tvContent =helper.getView(R.id.cricel_item_tv_content);
        tvAddress =helper.getView(R.id.cricel_item_tv_address);
        switch (item.getItemType()) {
            case TYPE_IMAGE:
                NineGridView layout = helper.getView(R.id.cricel_item_layout_nine);
                String resoure = item.getResource();
                if (!TextUtil.isEmpty(resoure)) {
                    String[] ImagePathArr = resoure.split(",");
                    if (ImagePathArr.length > 0) {
                        List<String> mImagePathArr = new ArrayList<>();
                        // For a single image, the server-reported width and height are applied up
                        // front. If either value fails to parse, no size is preset, and the load
                        // callback below can still set the size.
                        if (ImagePathArr.length == 1) {//1张
                            //根据服务返回的实际 宽度跟高度
                            try {
                                layout.setSingleImageSize(Integer.parseInt(item.getWidth()), Integer.parseInt(item.getHeight()));
                            } catch (NumberFormatException ignored) {
                                // 记录的长宽无效时不预设尺寸
                            }
                        }
                        for (int j = 0; j < ImagePathArr.length; j++) {
                            mImagePathArr.add(ImagePathArr[j]);
                        }
                        // A fresh grid adapter is built on each bind over a copy of the split
                        // paths. Its single-image callback resizes the grid once the real size is
                        // known.
                        NineImageAdapter nineImageAdapter = new NineImageAdapter(getContext(), mRequestOptions, mDrawableTransitionOptions,mImagePathArr, new NineImageAdapter.SingleImageLoadBack() {
                            @Override
                            public void onSingleImgLoadBack(int width, int height) {
                                //单图片回调
                                layout.setSingleImageSize(width, height);
                            }
                        });
                        layout.setAdapter(nineImageAdapter);
                        // The tap opens the viewer from the tapped view, passing all of the grid's
                        // image views and the bean's original-image URI list.
                        layout.setOnImageClickListener((position, imageView) -> {
                            imageWatcher.show((ImageView) imageView, layout.getImageViews(), item.getImageArtWorkUriList());
                        });
                    }
                }
                break;
            case TYPE_VIDEO://视频item
                PrepareView prepareView = helper.getView(R.id.person_circle_prepare_view);
                FrameLayout containerLayout = helper.getView(R.id.person_circle_player_container);
                ImageView thumb = prepareView.findViewById(R.id.thumb);
                if(!TextUtil.isEmpty(item.getResource())) {
                    ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
                    // The video box starts at 400 by 400. One side stays at 400 and the other is
                    // scaled by the aspect ratio of the longer side to the shorter side.
                    int maxHeight = 400;
                    int maxWidth = 400;
                    int videoHeight = Integer.parseInt(item.getHeight());
                    int videoWidth = Integer.parseInt(item.getWidth());
                    // Zero dimensions fall back to 160 wide and 80 high, so the ratio never
                    // divides by zero. Both zero gives the landscape branch with a ratio of 2, so
                    // maxHeight = 400 / 2 = 200.
                    videoHeight=videoHeight==0?80:videoHeight;
                    videoWidth=videoWidth==0?160:videoWidth;
                    // Equal sides take the landscape branch. A portrait ratio of 2 keeps the
                    // height at 400 and gives a width of 400 / 2 = 200.
                    if (videoHeight > videoWidth) {//竖视频  maxHeight 是视频控件高度
                        double rinol = NumUtils.div(videoHeight, videoWidth, 2);
                        //不能超过1:3 比例
                        if (rinol > 3) {
                            maxHeight = 420;
                            maxWidth = 180;
                        } else {
                            LogUtils.i("NineGridView","4:rinol 3"+rinol);
                            maxWidth = (int) (maxHeight / rinol);
                        }
                    } else {//横视频  maxWidth 是视频控件宽度
                        double rinol = NumUtils.div(videoWidth, videoHeight, 2);
                        //不能超过1:3
                        if (rinol > 3) {
                            maxWidth = 400;
                            maxHeight = 180;
                        } else {
                            LogUtils.i("NineGridView","4:rinol 4"+rinol);
                            maxHeight = (int) (maxWidth / rinol);
                        }
                    }
                    layoutParams.height = maxHeight;
                    layoutParams.width = maxWidth;
                    containerLayout.setLayoutParams(layoutParams);
                    // The thumbnail is drawn from the resource into the PrepareView's thumb image,
                    // using the application context.
                    GlideEngine.loadCornersImage(BaseApplication.getContext(),thumb, item.getResource());
                }
                // Stores the holder as the item view's tag, so code that has only the view can
                // reach the holder.
                helper.itemView.setTag(helper);
                break;
        }
        ((DynamicTextView) helper.getView(R.id.cricel_item_tv_content)).setText(item.getTopic_name(), item.getContent(), new View.OnClickListener() {
            /**
             * 圈子话题回调
             * @param view
             */
            @Override
            public void onClick(View view) {
                // The topic listener is optional, and a tap does nothing until
                // setOnItemChildViewClick has been called.
                if (onItemChildViewClick != null) {
                    onItemChildViewClick.onTopicClick(item);
                }
            }
        });
        // The time is shown only when it is non-empty; otherwise its visibility is left as the
        // layout defines.
        if(item.getCreate_time()!=null&&!item.getCreate_time().equals("")){
            helper.setGone(R.id.cricel_item_tv_time,false);
            helper.setText(R.id.cricel_item_tv_time,item.getCreate_time());
        }
        TextView  cricel_item_tv_contentAddress =helper.getView(R.id.cricel_item_tv_address);
        // The address view is hidden when the position is null or empty, and the text is set in
        // both cases.
        cricel_item_tv_contentAddress.setVisibility(TextUtils.isEmpty(item.getPosition())?View.GONE:View.VISIBLE);
        cricel_item_tv_contentAddress.setText(item.getPosition());

        //喜欢为1 不喜欢为0
        if (item.getIs_like()==1) {
            // A value of 1 selects the liked icon, and any other value shows the unliked icon.
            helper.setImageResource(R.id.cricel_item_like_image, R.mipmap.icon_on_like);
        } else {
            helper.setImageResource(R.id.cricel_item_like_image, R.mipmap.icon_un_like);
        }

        //评论数量
        helper.setText(R.id.cricel_item_comment_count_tv, item.getComments() + "");

        //点赞数量
        helper.setText(R.id.cricel_item_like_text,item.getLikes() + "");
    }
    public void setShowDistance(boolean isShowDistance) {
    }

    /**
     * 评论接口
     */
    public interface Click {
         /**
          * The comment callback receives a position and a CircelItemBean, not the MyCircelBean
          * these rows display.
          */
         void Commend (int pisition, CircelItemBean item);

    }

    /**
     * Reports a tap on a row's topic span with that row's bean.
     */
    public interface OnItemChildViewClick {
        /**
         * 圈子话题回调
         */
        void onTopicClick(MyCircelBean item);
    }

}
