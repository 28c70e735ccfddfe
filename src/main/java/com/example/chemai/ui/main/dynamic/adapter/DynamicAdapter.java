/*
 * Binds feed posts to the rows of a RecyclerView list through a multi-type quick adapter, and each
 * item's type picks a text, image or video layout. convert first fills the part that depends on
 * the type: a nine-grid of images built from comma-separated URLs, or a video thumbnail in a
 * container sized from the recorded width and height. It then fills the parts that every type
 * shares: name, avatar, content with a clickable topic, time, position, counts, like state and car
 * logo. Topic taps go out through the OnItemChildViewClick listener. Image taps open the
 * ImageWatcher passed to the constructor.
 */
package com.example.chemai.ui.main.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import xyz.doikki.videocontroller.component.PrepareView;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.NumUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomCarlogoView;
import com.example.chemai.widget.DynamicTextView;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing LoadMoreModule turns on the base adapter's load-more support for this list.
 */
public class DynamicAdapter extends BaseMultiItemQuickAdapter<CircelItemBean.DynamicListBean, BaseViewHolder> implements LoadMoreModule {

    private OnItemChildViewClick onItemChildViewClick;
    /**
     * These are layout type keys 1, 2 and 3. item.getItemType() must return one of them to pick
     * item_text, item_image or item_video.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = TYPE_TEXT + 1;
    private final int TYPE_VIDEO = TYPE_IMAGE + 1;
    private Context mContext;
    private ImageWatcher imageWatcher;
    /**
     * Feed kind passed to the constructor. The value 1 hides the post time in convert, and any
     * other value shows it.
     */
    private int mCircelType;
    private boolean isShowDistance = false;
    private int isAttention;
    private boolean mGoneTopicLayout;

    private PopupWindow mPopupWindow;
    private EditText etComment;
    private LinearLayout llComment;
    private TextView tvDelete;
    private int x, y;
    /**
     * This field is reassigned on every bind to that row's avatar view, so it only refers to the
     * row bound most recently.
     */
    private ImageView imageView;

    //这些参数是为了避免生成多个 RequestOptions 对象
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setGoneTopPicLayoutShow(boolean isShow) {
        mGoneTopicLayout = isShow;
    }

    /**
     * Callback for taps on a post's topic text, set through setOnItemChildViewClick. A null
     * listener makes topic taps do nothing.
     */
    public interface OnItemChildViewClick {

        void onTopicClick(CircelItemBean.DynamicListBean item);

    }

    public OnItemChildViewClick getOnItemChildViewClick() {
        return onItemChildViewClick;
    }

    public void setOnItemChildViewClick(OnItemChildViewClick onItemChildViewClick) {
        this.onItemChildViewClick = onItemChildViewClick;
    }

    /**
     * Registers one layout per type key. It also builds the centre-crop and cross-fade options
     * once, so every image row shares them instead of creating new ones on each bind.
     */
    public DynamicAdapter(List<CircelItemBean.DynamicListBean> data, Context context, ImageWatcher imageWatcher, int type) {
        super(data);
        mContext = context;
        mCircelType = type;
        addItemType(TYPE_TEXT, R.layout.item_text);
        addItemType(TYPE_IMAGE, R.layout.item_image);
        addItemType(TYPE_VIDEO, R.layout.item_video);
        this.imageWatcher = imageWatcher;
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }


    @Override
    protected void convert(BaseViewHolder holder, CircelItemBean.DynamicListBean item) {
        // A null item leaves the row as it is and skips even the common fields below.
        if (item == null)
            return;
        switch (item.getItemType()) {
            case TYPE_TEXT: {

                // Text posts have no views of their own type; the common part after the switch
                // fills everything they show.
                break;
            }
            case TYPE_IMAGE: {
                final NineGridView nineGridView = holder.getView(R.id.cricel_item_layout_nine);
                // The resource holds image URLs separated by commas, so "a.jpg,b.jpg" gives a grid
                // of two cells.
                String img = item.getResource();
                if (!TextUtil.isEmpty(img)) {
                    String[] nineUrlList = img.split(",");
                    if (nineUrlList.length > 0) {
                        if (nineUrlList.length == 1) {
                            //如果是单张图 按记录的长宽设置 实现图片大小自适应的效果
                            try {
                                nineGridView.setSingleImageSize(Integer.parseInt(item.getWidth()), Integer.parseInt(item.getHeight()));
                            } catch (NumberFormatException ignored) {
                                // 记录的长宽无效时不预设尺寸，由图片加载回调设置
                            }
                        }

                        List<String> lists = new ArrayList<>();
                        for (int i = 0; i < nineUrlList.length; i++) {
                            lists.add(nineUrlList[i]);
                        }
                        //设置适配器
                        nineGridView.setAdapter(new NineImageAdapter(getContext(), mRequestOptions, mDrawableTransitionOptions, lists, new NineImageAdapter.SingleImageLoadBack() {
                            @Override
                            public void onSingleImgLoadBack(int singleImageWidth, int singleImageHeight) {
                                // Called with the scaled size once the single image has loaded. It
                                // replaces the recorded size, or supplies one when parsing that
                                // size failed.
                                nineGridView.setSingleImageSize(singleImageWidth, singleImageHeight);
                            }
                        }));
                        // Opens the viewer from the tapped cell, passing all of the grid's image
                        // views and the item's artwork URI list.
                        nineGridView.setOnImageClickListener((position, view) -> imageWatcher.show((ImageView) view, nineGridView.getImageViews(), item.getImageArtWorkUriList()));
                    }
                }
                break;
            }
            case TYPE_VIDEO: {
                PrepareView prepareView = holder.getView(R.id.prepare_view);
                FrameLayout playerContainer = holder.getView(R.id.player_container);
                ImageView thumbImageView = prepareView.findViewById(R.id.thumb);
                if (!TextUtil.isEmpty(item.getResource())) {
                    ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
                    int height = Integer.parseInt(item.getHeight());
                    int width = Integer.parseInt(item.getWidth());
                    // A recorded size of 0 falls back to 80 high and 160 wide, so the ratio below
                    // always has a non-zero divisor.
                    if (height == 0) {
                        height = 80;
                    }
                    if (width == 0) {
                        width = 160;
                    }
                    // Ratio of the long side to the short side. The container starts at 400 wide
                    // by 180 high.
                    double rinol;
                    int layHeight = 180;
                    int layWidth = 400;
                    // This branch handles portrait video, taller than wide. For 1080x1920, if div
                    // returns 1.78, the container becomes 400 wide and 712 high. A ratio above 3
                    // uses a fixed 180 wide by 420 high instead.
                    if (height > width) {
                        //竖视频
                        rinol = NumUtils.div(height, width, 2);
                        if (rinol > 3) {
                            layHeight = 420;
                            layWidth = 180;
                        } else {
                            LogUtils.i("NineGridView", "4:rinol 3" + rinol);
                            layHeight = (int) (rinol * 400);
                        }
                    } else {
                        //横视频
                        rinol = NumUtils.div(width, height, 2);
                        if (rinol > 3) {
                            layHeight = 180;
                            layWidth = 400;
                        } else {
                            LogUtils.i("NineGridView", "4:rinol 4" + rinol);
                            layHeight = 400;
                            layWidth = (int) (rinol * 400);
                        }
                    }
                    layoutParams.height = layHeight;
                    layoutParams.width = layWidth;
                    playerContainer.setLayoutParams(layoutParams);
                    // The container is resized and the thumbnail loaded only when the resource is
                    // non-empty.
                    GlideEngine.loadCornersImage(BaseApplication.getContext(), thumbImageView, item.getResource());
                }
                // Stores the holder on the row view, so code that has only the view can get back
                // to the holder.
                holder.itemView.setTag(holder);
                break;
            }
            default:
                break;

        }
        //不复用该条目
        holder.setIsRecyclable(false);

        // From here on, every item type gets the shared header, content and footer fields.
        holder.setText(R.id.cricel_item_tv_name, item.getNickname());
        imageView = holder.getView(R.id.cricel_item_iv_photo);
        if (!TextUtils.isEmpty(item.getHead_url())) {
            //圆角
            GlideEngine.loadCornersImage(BaseApplication.getContext(), imageView, item.getHead_url());
        } else {
            // A row with no avatar URL falls back to the default header icon.
            imageView.setImageResource(R.mipmap.icon_user_header);
        }
        DynamicTextView mTopFunTxt = holder.getView(R.id.cricel_item_tv_content);
        // The listener reads the field at tap time, so a listener set after binding still receives
        // taps.
        mTopFunTxt.setText(item.getTopic_name(), item.getContent(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemChildViewClick != null) {
                    onItemChildViewClick.onTopicClick(item);
                }
            }
        });
        String reputation = item.getReputation();
        // With no reputation URL, the tag view keeps whatever image it already had.
        if (!TextUtil.isEmpty(reputation)) {
            GlideEngine.loadImage(holder.getView(R.id.circle_item_user_tag), reputation);
        }

        TextView tvTime = holder.getView(R.id.cricel_item_tv_time);
        //不同动态圈，显示时间和位置
        switch (mCircelType) {
            case 1:
                //类型1不显示发布时间
                tvTime.setVisibility(View.GONE);
                break;
            default:
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("" + item.getCreate_time());
                break;
        }
        //有位置时显示位置
        TextView etAddress = holder.getView(R.id.cricel_item_tv_address);
        // An empty or null position hides the address view.
        etAddress.setVisibility(TextUtils.isEmpty(item.getPosition()) ? View.GONE : View.VISIBLE);
        etAddress.setText(item.getPosition());

        //圈子评论
        holder.setText(R.id.cricel_item_comment_count_tv, "" + item.getComments());
        //点赞数量
        holder.setText(R.id.cricel_item_like_text, "" + item.getLikes());
        //点赞状态
        if (item.getIs_like() == 1) {
            holder.setImageResource(R.id.cricel_item_like_image, R.mipmap.icon_on_like);
        } else {
            holder.setImageResource(R.id.cricel_item_like_image, R.mipmap.icon_un_like);
        }

        CustomCarlogoView carlogoView = holder.getView(R.id.circle_item_user_car_logo);
        // The car logo is set only when both the logo URL and the identity are non-empty;
        // otherwise the view is left untouched.
        if (!TextUtil.isEmpty(item.getCar_logo_url()) && !TextUtil.isEmpty(item.getIdentity())) {
            carlogoView.setCarWner(item.getCar_logo_url(), item.getIdentity());
        }
    }
}
