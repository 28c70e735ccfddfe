/*
 * Binds chat rows whose message type is 2 through performImage and type 8 through performVideo,
 * both drawn in one rounded image view sized so its longer side is at most 540 px. The message
 * content is a JSON string: pictures read a local or a remote URL depending on
 * getMessageDirection, and videos read duration, localPath and an optional thumbnail. A video
 * without a thumbnail has one extracted from its local file first, and only then does
 * initVideoView size the view, set the send markers and attach the play click. Taps either toggle
 * multi-select through the base holder or open a full-screen picture or video activity from the
 * application context.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.ui.main.dynamic.detail.PlayVideoActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.widget.PhotoViewActivity;
import com.example.chemai.widget.VideoViewActivity;
import com.example.chemai.widget.im.image.IMImage;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 图片消息
 */
public class MessageImageHolder extends MessageContentHolder {
    /**
     * The radius of the picture corner, in pixels.
     */
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Default maximum size in px.
     */
    private static final int DEFAULT_MAX_SIZE = 540;
    private final List<String> downloadEles = new ArrayList<>();
    private ImageView videoPlayBtn;
    private TextView videoDurationText;
    private ImageView contentImage;
    /**
     * Only the video thumbnail callback writes this field, because performImage declares a local
     * of the same name.
     */
    private String mImagePath;
    /**
     * Rid of the last bound message; the picture click stores it as the IMImage uuid.
     */
    private String mRid;
    /**
     * Set while a video launch is in flight and cleared 200 ms later on the main looper, so
     * repeated taps start only one player.
     */
    private boolean mClicking;
    /**
     * Position of the last video bound here. performVideo returns early when asked for that same
     * position and message again, and only performVideo updates this value.
     */
    private int mLastPosition = -1;
    /**
     * Compared by reference in performVideo, so an equal but newly loaded message object still
     * triggers a full rebind.
     */
    private MessageDetailDBBean mLastMsg;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
    }

    @Override
    public void layoutVariableViews(MessageDetailDBBean msg, final int position) {
        // Clears the content frame background so the media is shown without a bubble.
        msgContentFrame.setBackground(null);
        int type = msg.getType();
        // Any other type leaves the views as the previous bind left them.
        switch (type) {
            case 2:
                performImage(msg, position);
                break;
            case 8:
                performVideo(msg, position);
                break;
        }
    }

    /**
     * Scales the measured image so its longer side becomes DEFAULT_MAX_SIZE and the other side
     * keeps the aspect ratio, with integer division. For example, 1080x720 gives 540x360 and
     * 720x1280 gives 303x540. A square image takes the else branch and becomes 540x540. If either
     * dimension reads as 0, the params are returned unchanged. The same params object is modified
     * and returned.
     */
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, Uri uri) {
        int[] viewSize = ImageUtil.getImageSize(uri);
        //超大图加载优化
        int width = viewSize[0];
        LogUtils.i("ImageParams", "width:" + width);
        int height = viewSize[1];
        LogUtils.i("ImageParams", "height:" + height);
        if (width != 0 && height != 0) {
            if (width > height) {
                params.width = DEFAULT_MAX_SIZE;
                params.height = (height * DEFAULT_MAX_SIZE) / width;
            } else {
                params.width = (width * DEFAULT_MAX_SIZE) / height;
                params.height = DEFAULT_MAX_SIZE;
            }
        }
        return params;
    }

    private void resetParentLayout() {
        // Goes two levels up from the image, so the cast needs that grandparent to be a
        // FrameLayout; the padding is in raw pixels, 17 on the left and 13 on the right.
        FrameLayout frameLayout = (FrameLayout) contentImage.getParent().getParent();
        frameLayout.setPadding(17, 0, 13, 0);
    }

    /**
     * 处理图片信息
     */
    private void performImage(final MessageDetailDBBean msg, final int position) {
        String content = msg.getContent();
        mRid = msg.getRid();
        JSONObject jsonObject = JSON.parseObject(content);
        String mImagePath = "";
        // Messages with direction true show the local file from localUrl, and the others show the
        // remote mediaUrl. If the key is missing the path stays empty, and a tap then only shows a
        // toast.
        if (msg.getMessageDirection()) {
            if (jsonObject.containsKey("localUrl")) {
                mImagePath = (String) jsonObject.get("localUrl");
                GlideEngine.loadCornerImage(contentImage, mImagePath, null, DEFAULT_RADIUS);
                // The view size comes from the dimensions ImageUtil reads for this URI, not from
                // what Glide later loads.
                contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), Uri.parse(mImagePath)));
            }
        } else {
            if (jsonObject.containsKey("mediaUrl")) {
                mImagePath = jsonObject.getString("mediaUrl");
                GlideEngine.loadCornerImage(contentImage, mImagePath, null, DEFAULT_RADIUS);
                contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), Uri.parse(mImagePath)));
            }
            if (jsonObject.containsKey("thumurl")) {
                jsonObject.getString("thumurl");
            }
        }
        resetParentLayout();
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        // Effectively final copy so the click listener can capture the chosen path.
        String finalMediaUrl = mImagePath;
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消息多选
                if (mIsMultiple) {
                    clickMuitipelSelect(position, msg);
                } else {
                    if (TextUtils.isEmpty(finalMediaUrl)) {
                        IToast.show("图片获取失败");
                        return;
                    }
                    // For messages with direction false, the picture's size, URL and uuid are put
                    // in a static field of PhotoViewActivity before the launch, because the intent
                    // carries only the path and the direction flag.
                    if (!msg.getMessageDirection()) {
                        final IMImage image = new IMImage();
                        int[] imagesize = ImageUtil.getImageSize(finalMediaUrl);
                        image.setWidth(imagesize[0]);
                        image.setHeight(imagesize[1]);
                        image.setType(0);
                        image.setUrl(finalMediaUrl);
                        image.setUuid(mRid);
                        PhotoViewActivity.mCurrentOriginalImage = image;
                    }
                    Intent intent = new Intent(BaseApplication.getContext(), PhotoViewActivity.class);
                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK, since there is no calling activity's task to join.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image_data", finalMediaUrl);
                    intent.putExtra("self_message", msg.getMessageDirection());
                    BaseApplication.getContext().startActivity(intent);
                }
            }
        });

        contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mIsMultiple) {
                    // Returning true consumes the long press so no click follows it, in
                    // multi-select mode as well.
                    return true;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });

    }

    /**
     * 处理视频信息
     */
    private void performVideo(final MessageDetailDBBean msg, final int position) {
        // Rebinding the holder to the same position and message does nothing, so the thumbnail is
        // not reloaded on every refresh.
        if (mLastPosition == position && mLastMsg == msg) {
            return;
        }
        String extra = msg.getContent();
        mRid = msg.getRid();
        JSONObject jsonObject = JSON.parseObject(extra);
        // Seconds, later formatted as minutes and seconds; the cast needs the JSON value to be an
        // integer.
        final int duration = (int) jsonObject.get("duration");
        final String localPath = (String) jsonObject.get("localPath");
        LogUtils.i("performVideo", "localPath:" + localPath + "\n-position:" + position);
        String msgImagePath = null;
        // The key is spelled thumbUir. A missing or empty value falls back to extracting a frame
        // from the local video.
        if (jsonObject.containsKey("thumbUir")) {
            msgImagePath = jsonObject.getString("thumbUir");
        } else {
            msgImagePath = "";
        }
        if (TextUtils.isEmpty(msgImagePath)) {
            if (localPath == null) {
                // Returning here skips the position bookkeeping, so the next bind of this message
                // tries again.
                return;
            }
            // ImageUtil hands the produced thumbnail file to the listener, and only then is the
            // view sized and the click attached.
            ImageUtil.getImageForVideo(localPath, new ImageUtil.OnLoadVideoImageListener() {
                @Override
                public void onLoadImage(File file) {
                    mImagePath = file.getPath();
                    contentImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));

                    initVideoView(msg, mImagePath, localPath, duration, position);
                }
            });
        } else {
            GlideEngine.loadImage(contentImage, msgImagePath);
            initVideoView(msg, msgImagePath, localPath, duration, position);
        }
        // Recorded as soon as loading starts, before an asynchronous thumbnail has arrived.
        mLastPosition = position;
        mLastMsg = msg;
    }

    /**
     * Needs url to name a readable image for sizing and, for the sending marker, an existing file.
     * It is synchronized on the holder because it is called both directly and from the thumbnail
     * callback.
     */
    synchronized private void initVideoView(final MessageDetailDBBean msg, String url, final String videoPath, int duration, int position) {
        LogUtils.i("performVideo-initVideoView:", "localPath:" + videoPath + "\n-position:" + position);
        Uri uri = Uri.parse(url);
        contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), uri));
        resetParentLayout();

        videoPlayBtn.setVisibility(View.VISIBLE);
        videoDurationText.setVisibility(View.VISIBLE);
        // Shown as minutes and seconds, so 5 gives "00:05", 42 gives "00:42" and 75 gives
        // "01:15".
        String durationStr = String.format(Locale.US, "%02d:%02d", duration / 60, duration % 60);
        // Values below 10 are built directly in the same form, so 7 gives "00:07".
        if (duration < 10) {
            durationStr = "00:0" + duration;
        }
        videoDurationText.setText(durationStr);
        File file = new File(url);

        // Send state 2 hides both markers, state 1 shows the progress only when the thumbnail file
        // exists, and state 3 shows the status icon; any other value leaves the markers as they
        // were.
        if (msg.getSend_message_type() == 2) {
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.GONE);
        } else if (file.exists() && msg.getSend_message_type() == 1) { //发送中
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.VISIBLE);
        } else if (msg.getSend_message_type() == 3) {
            statusImage.setVisibility(View.VISIBLE);
            sendingProgress.setVisibility(View.GONE);
        }
        // The listener sits on the whole content frame, so a tap anywhere on the video row opens
        // the player.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频多选
                if (mIsMultiple) {
                    clickMuitipelSelect(position, msg);
                } else {
                    if (mClicking) {
                        return;
                    }
                    // With no localPath there is nothing to play, so the tap is ignored and the
                    // guard is not set.
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }
                    mClicking = true;
                    if (!TextUtils.isEmpty(videoPath)) {
                        Intent intent = new Intent(BaseApplication.getContext(), PlayVideoActivity.class);
                        intent.putExtra("url", Objects.requireNonNull(videoPath));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getContext().startActivity(intent);
                    } else {
                        IToast.show("视屏找不到了哦！");
                    }
                    // Clears the guard after 200 ms; taps within that window return early above.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mClicking = false;
                        }
                    }, 200);
                }
            }
        });
    }

    private void play(Uri videoPathUri) {
        statusImage.setVisibility(View.GONE);
        sendingProgress.setVisibility(View.GONE);
        Intent intent = new Intent(BaseApplication.getContext(), VideoViewActivity.class);
        intent.putExtra("camera_image_path", mImagePath); //封面
        intent.putExtra("camera_video_path", videoPathUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);

    }


}
