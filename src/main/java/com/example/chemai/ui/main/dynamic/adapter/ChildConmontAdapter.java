/*
 * Binds each reply under a comment into the same row layout that top-level comments use. It fills
 * in the content, avatar, name, time, like count and like icon. It hides the nested-reply preview
 * and the view-all link, and shows at most the first car logo from a comma-separated list.
 */
package com.example.chemai.ui.main.dynamic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class ChildConmontAdapter extends BaseQuickAdapter<CommentChildItemBean, BaseViewHolder> {

    public ChildConmontAdapter() {
        super(R.layout.item_circel_comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentChildItemBean item) {

        ImageView headerImageView = helper.getView(R.id.item_comment_header_img);
        TextView commentContentTextView = helper.getView(R.id.item_comment_content_text);
        // A nonzero parent comment id marks a reply to another user, so the text gets the target's
        // nickname as a prefix. Example: nickname A and content hi give 回复A：hi.
        if (item.getP_comment_id() != 0){   //回复
            commentContentTextView.setText("回复" + item.getTo_user_nickname() + "：" + item.getContent());
        }else {
            commentContentTextView.setText(item.getContent());
        }
        GlideEngine.loadCornersImage(BaseApplication.getContext(), headerImageView, item.getUser_head_url());
        helper.setText(R.id.item_comment_name_text, item.getUser_nickname())
                .setText(R.id.item_comment_timer_text, item.getCreate_time());
        // Rows are recycled, so these parts are hidden again on every bind.
        helper.setGone(R.id.item_comment_child_content_text, true);

        helper.setGone(R.id.item_comment_child_check_all, true);

        // A count of zero or less is shown as 0.
        if (item.getLikes() > 0) {
            helper.setText(R.id.item_comment_like_text, item.getLikes() + "");
        } else {
            helper.setText(R.id.item_comment_like_text, "0");
        }

        if (item.getIs_like() == 1) {   //点赞
            helper.setImageResource(R.id.item_comment_like_image, R.mipmap.icon_on_like);
        } else {
            helper.setImageResource(R.id.item_comment_like_image, R.mipmap.icon_un_like);
        }

        // All logo slots are hidden first so a recycled row drops an old logo. The loop then fills
        // only slot one. Example: a,b shows a only.
        helper.setGone(R.id.item_comment_car_logo_img_one, true);
        helper.setGone(R.id.item_comment_car_logo_img_tow, true);
        helper.setGone(R.id.item_comment_car_logo_img_three, true);

        if (!TextUtil.isEmpty(item.getCar_logo_url())){
            String[] logoArray = item.getCar_logo_url().split(",");
            for (int i = 0; i < logoArray.length; i++) {
                if (i == 0){
                    helper.setGone(R.id.item_comment_car_logo_img_one,false);
                    ImageView one = (ImageView)helper.getView(R.id.item_comment_car_logo_img_one);
                    GlideEngine.loadImage(one,logoArray[i]);
                }
            }
        }

    }


}
