/*
 * Binds top-level comments into the same row layout as replies and adds a preview of one reply
 * plus a view-all link. The preview shows the reply author's nickname and a colon in grey,
 * followed by the reply text. It appears only when the comment has replies and that reply has both
 * a nickname and content. The like count, like icon and first car logo follow the same rules as
 * ChildConmontAdapter.
 */
package com.example.chemai.ui.main.dynamic.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class ConmontAdapter extends BaseQuickAdapter<CommentItemBean, BaseViewHolder> {

    public ConmontAdapter() {
        super(R.layout.item_circel_comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemBean item) {

        ImageView headerImageView = helper.getView(R.id.item_comment_header_img);
        TextView commentContentTextView = helper.getView(R.id.item_comment_content_text);
        commentContentTextView.setText(item.getContent());
        GlideEngine.loadCornersImage(BaseApplication.getContext(), headerImageView, item.getUser_head_url());
        helper.setText(R.id.item_comment_name_text, item.getUser_nickname())
                .setText(R.id.item_comment_timer_text, item.getCreate_time());
        // The reply count controls two parts: the reply block shows for 1 or more replies, and the
        // view-all link shows for 2 or more.
        Integer child_comment_count = item.getComments();
        helper.setGone(R.id.item_comment_child_content_layout, (child_comment_count > 0) ? false : true);
        if (child_comment_count > 0){
            CommentItemBean.ReplyBean childComment = item.getReply();
            // If the nickname or the content is empty, the preview text is hidden while the block
            // around it stays visible.
            if (!TextUtil.isEmpty(childComment.getContent()) && !TextUtil.isEmpty(childComment.getUser_nickname())){

                // 写内容
                String text = childComment.getUser_nickname() + ":" + childComment.getContent();
                // 创建内容
                // 指定前景色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(R.color.color_999999));

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // The span covers the nickname plus the colon. Example: nickname Tom colors
                // positions 0 to 4, which is Tom:, and leaves the content in the default color.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                // either edge.
                spannableStringBuilder.setSpan(foregroundColorSpan, 0, childComment.getUser_nickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setGone(R.id.item_comment_child_content_text,false);
                helper.setText(R.id.item_comment_child_content_text, spannableStringBuilder);
            }else {
                helper.setGone(R.id.item_comment_child_content_text,true);
            }
        }

        // Example: 3 replies shows 查看全部3条回复, and exactly 1 reply hides the link.
        helper.setGone(R.id.item_comment_child_check_all, (child_comment_count > 1) ? false : true);
        if (child_comment_count > 1){
            helper.setText(R.id.item_comment_child_check_all, "查看全部" + child_comment_count + "条回复");
        }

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

        // The slots are reset on every bind because rows are recycled. Only the first logo in the
        // comma list is loaded, into slot one.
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
