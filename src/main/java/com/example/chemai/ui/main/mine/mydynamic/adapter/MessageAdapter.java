/*
 * Binds each CircelMessageItemBean into one fixed row layout for a load-more list of dynamic
 * messages. convert fills the sender's avatar, name, message and time. It shows at most the first
 * brand logo from a comma-separated list. It then shows either a media thumbnail (an image or a
 * video resource) or, when there is no resource, the dynamic's text. Every optional view is hidden
 * first and reopened only when its data is present, so a reused row drops what an earlier bean
 * left behind.
 */
package com.example.chemai.ui.main.mine.mydynamic.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

/**
 * describe:动态消息
 */
public class MessageAdapter extends BaseQuickAdapter<CircelMessageItemBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private ItemClick itemClicK;

    /**
     * Only one row type exists, so the layout is registered once through the superclass
     * constructor.
     */
    public MessageAdapter(Context context) {
        super(R.layout.adapter_cricel_message_item_layout);
        this.mContext=context;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircelMessageItemBean bean) {
        //用户头像
        ImageView iv_user_img = helper.getView(R.id.message_cricel_iv_photo);
        GlideEngine.loadCornerImage(iv_user_img, bean.getSender_head_url(), null, 5f);

        helper.setText(R.id.message_cricel_tv_name,bean.getSender_nickname())
                .setText(R.id.message_cricel_content_tv,bean.getMessage())
                .setText(R.id.message_cricel_tv_time,bean.getCreate_time());

        // All three logo slots are hidden before any is reopened; only slot one can be reopened
        // below.
        helper.setGone(R.id.message_cricel_car_logo_img_one, true);
        helper.setGone(R.id.message_cricel_car_logo_img_tow, true);
        helper.setGone(R.id.message_cricel_car_logo_img_three, true);
        //只显示第一个品牌图标
        if (!TextUtil.isEmpty(bean.getCar_logo_url())) {
            // For "a,b", link has length 2, but only the i == 0 pass acts: slot one shows "a" and
            // slots two and three stay hidden.
            String[] link = bean.getCar_logo_url().split(",");
            for (int i = 0; i < link.length; i++) {
                if (i == 0) {
                    helper.setGone(R.id.message_cricel_car_logo_img_one, false);
                    ImageView iv_user_img_one = helper.getView(R.id.message_cricel_car_logo_img_one );
                    GlideEngine.loadImage(iv_user_img_one, link[i]);
                }
            }
        }
        helper.setGone(R.id.message_cricel_content_image, true);
        // A non-empty resource swaps the text block for the media image; otherwise the media image
        // stays hidden and the text shows the dynamic content.
        if (!TextUtil.isEmpty(bean.getResource())) {//显示图片或视频
            helper.setGone(R.id.message_cricel_content_text, true);
            helper.setGone(R.id.message_cricel_content_image, false);
            // An empty video field means the resource is a list of image paths. Only the first
            // comma-separated path is loaded.
            if(TextUtil.isEmpty(bean.getVideo())){
                //图片
                helper.setGone(R.id.message_cricel_video_image, true);
                String[] link =  bean.getResource().split(",");
                if(link.length>0){
                    String  path = link[0];
                    ImageView message_cricel_content_image = helper.getView(R.id.message_cricel_content_image);
                    GlideEngine.loadImage(message_cricel_content_image, path, null);
                    GlideEngine.loadCornerImage(message_cricel_content_image, path, null,9.0f);
                }
            }else{
                // For a video, the video marker view is shown and the whole resource string is
                // loaded as the corner-rounded thumbnail, without splitting.
                helper.setGone(R.id.message_cricel_video_image, false);
                ImageView message_cricel_content_image = helper.getView(R.id.message_cricel_content_image);
                GlideEngine.loadCornerImage(message_cricel_content_image, bean.getResource(), null,9.0f);
            }
        }else{
            helper.setGone(R.id.message_cricel_video_image, true);
            helper.setGone(R.id.message_cricel_content_text, false);
            helper.setText(R.id.message_cricel_content_text,bean.getDynamic_content());
        }

    }

    /**
     * Callback contract: pictureClick receives the row position and an image path, and addClick
     * takes no arguments.
     */
    public interface ItemClick {
        void pictureClick(int position, String path);
        void addClick();
    }
}
