/*
 * Binds feed pages to the list of DynamicListBean. instantiateItem takes a spare page view from
 * mRecycled or inflates a new one, fills it through its ViewHolder and registers the post's video
 * with PreloadManager. destroyItem detaches the view, keeps it for reuse and drops that video's
 * preload. Each ViewHolder is stored as its view's tag. It keeps the position it was last bound
 * to, and its click handler uses that position to look up the bean for the listener.
 */
package com.example.chemai.widget.dkplay.slideup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.widget.CustomerImgBTextViewView;
import com.example.chemai.widget.dkplay.slideup.view.LikeHeartView;
import com.example.chemai.widget.dkplay.slideup.view.TikTokView;
import com.example.chemai.widget.dkplay.util.cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the vertical video feed. Each page shows a post's cover, author, text, likes and
 * comments and preloads its video while it exists; page views are reused. Clicks go to the
 * listener with the page's current position.
 */
public class SlideUpAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<CircelItemBean.DynamicListBean> mList;
    private final onItemClickListener mListener;
    /**
     * Views given up by destroyItem wait here; instantiateItem takes the first one before
     * inflating anything new.
     */
    private final List<View> mRecycled = new ArrayList<>();

    public SlideUpAdapter(Context context, List<CircelItemBean.DynamicListBean> list, onItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container further down, for new
        // and reused views alike.
        View view = mRecycled.isEmpty()
                ? LayoutInflater.from(mContext).inflate(R.layout.item_slide_up_video, container, false)
                : mRecycled.remove(0);
        // A reused view already has its holder as its tag, so its child views and click listeners
        // are not set up again.
        ViewHolder holder = view.getTag() instanceof ViewHolder ? (ViewHolder) view.getTag() : new ViewHolder(view);
        CircelItemBean.DynamicListBean bean = mList.get(position);
        // Must be set on every bind, because a reused holder still carries its previous page's
        // position and its clicks would report the wrong bean.
        holder.mPosition = position;
        Glide.with(mContext).load(bean.getResource()).into(holder.mTikTokView.getThumb());
        if (TextUtils.isEmpty(bean.getHead_url())) {
            holder.mHeadImg.setImageResource(R.mipmap.icon_user_header);
        } else {
            Glide.with(mContext).load(bean.getHead_url()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImg);
        }
        holder.mNameText.setText(bean.getNickname());
        holder.mContentText.setText(bean.getContent());
        // The animation flag is false, so binding shows the stored state without the pulse.
        holder.mHeartBtn.setChecked(bean.getIs_like() == 1, false);
        // A count of zero or less shows the word "like" instead of a number; the comment count
        // below does the same with "comment".
        holder.mHeartText.setText(bean.getLikes() > 0 ? "" + bean.getLikes() : "点赞");
        holder.mImgTvComment.setBottomText(bean.getComments() > 0 ? "" + bean.getComments() : "评论");
        // Keyed by video URL; PreloadManager ignores a URL it already holds, so binding the same
        // page again does not queue the video twice.
        PreloadManager.getInstance(mContext).addPreloadTask(bean.getVideo(), position);
        // PagerAdapter expects the view to be added to the container here, before it is returned
        // as the key object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view is already out of the container, so the next instantiateItem can add it again.
        mRecycled.add(view);
        // Skips the lookup when the list no longer has this position, since get would throw.
        if (position < mList.size()) {
            PreloadManager.getInstance(mContext).removePreloadTask(mList.get(position).getVideo());
        }
    }

    /**
     * An inner class, so it reads the adapter's mList and mListener. Each inflated view has one
     * holder, which is reused along with the view.
     */
    public class ViewHolder implements View.OnClickListener {
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public LikeHeartView mHeartBtn;
        public TextView mHeartText;
        public CustomerImgBTextViewView mImgTvComment;
        private final ImageView mHeadImg;
        private final TextView mNameText;
        private final TextView mContentText;

        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.slide_item_tiktok_view);
            mPlayerContainer = view.findViewById(R.id.slide_item_player_container);
            mHeartBtn = view.findViewById(R.id.slide_item_heart);
            mHeartText = view.findViewById(R.id.slide_item_heart_text);
            mImgTvComment = view.findViewById(R.id.slide_item_comment);
            mHeadImg = view.findViewById(R.id.slide_item_head_img);
            mNameText = view.findViewById(R.id.slide_item_name);
            mContentText = view.findViewById(R.id.slide_item_content);
            mHeadImg.setOnClickListener(this);
            mNameText.setOnClickListener(this);
            mHeartBtn.setOnClickListener(this);
            mImgTvComment.setOnClickListener(this);
            view.findViewById(R.id.slide_item_share).setOnClickListener(this);
            // The double-tap path calls onClick with the TikTokView as the view, and that is how
            // onClick tells it apart from the other taps.
            mTikTokView.setOnDoubleTapListener(this);
            // Stored on the root view, so instantiateItem can find the holder again when the view
            // is reused.
            view.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // Looked up at click time, so the listener gets whichever bean is at the holder's
            // current position.
            CircelItemBean.DynamicListBean bean = mList.get(mPosition);
            int id = v.getId();
            if (id == R.id.slide_item_heart) {
                mListener.onLikeClick(bean, mPosition);
            } else if (id == R.id.slide_item_comment) {
                mListener.onCommentClick(bean, mPosition);
            } else if (id == R.id.slide_item_share) {
                mListener.onShareClick(bean);
            } else if (id == R.id.slide_item_tiktok_view) {
                // Reached only from a double tap on the video, since that view gets no click
                // listener of its own here.
                mListener.onDoubleLikeClick(bean, mPosition);
            } else {
                // The remaining sources are the avatar and the name, both of which report a tap on
                // the author.
                mListener.onUserlayoutClick(bean, mPosition);
            }
        }
    }

    /**
     * Share is the only callback that is not passed a position.
     */
    public interface onItemClickListener {
        void onUserlayoutClick(CircelItemBean.DynamicListBean dynamicListBean, int position);

        void onLikeClick(CircelItemBean.DynamicListBean dynamicListBean, int position);

        void onCommentClick(CircelItemBean.DynamicListBean dynamicListBean, int position);

        void onShareClick(CircelItemBean.DynamicListBean dynamicListBean);

        void onDoubleLikeClick(CircelItemBean.DynamicListBean dynamicListBean, int position);
    }
}
