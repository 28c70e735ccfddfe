/*
 * Runs one conversation screen. loadData reads a ChatInfo and an optional message id from the
 * launching intent, sets up the ChatLayout, and wires the input, message-item and forward
 * callbacks, which open pickers or detail screens. Those screens report back through
 * onActivityResult, which builds a RongIM Message with MessageInfoUtil and sends it through
 * chatLayout. An EventBus subscriber, registered in initViews and unregistered in onDestroy, marks
 * incoming messages for this chat as read or rebuilds the view after a clear. loadData uses the
 * menus built in initViews, so initViews must run first.
 */
package com.example.chemai.ui.im.chat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.MessageDetailUItils;
import com.example.chemai.utils.glide.GlideEngine;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.im.chat.ChatLayout;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.im.chat.base.ChatLayoutUI;
import com.example.chemai.widget.im.chat.base.ChatManagerKit;
import com.example.chemai.widget.im.chat.layout.input.InputLayout;
import com.example.chemai.widget.im.chat.layout.message.MessageLayout;
import com.example.chemai.widget.im.message.MessageInfoUtil;
import com.example.chemai.widget.location.MapLocationActivity;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 单\群聊
 * */
public class ChatActivity extends BaseMvpActivity<ChatPresenter> implements ChatContract.View {
    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;
    /**
     * Local message store taken from BaseApplication in initViews; onEvent uses it to look up and
     * update the read state of stored messages.
     */
    private MessageDetailUItils mMessageDetailUtil;
    /**
     * Set by the input callback just before toPictureSelect: false opens the multi-select gallery,
     * true opens the camera in video mode.
     */
    private boolean isCamera;

    private View leftMenu;
    private View rightMenu;
    /**
     * Request code matched in onActivityResult, which sends a video built from the recordSightUrl
     * and recordSightTime extras.
     */
    private final int INTENT_VIDEO = 1001;
    /**
     * Request code passed when MapLocationActivity is launched; its result must carry both a
     * MapNearbyInfo and an image path, or nothing is sent.
     */
    private final int INTENT_LOCATION = 1002;
    private String TAG = ChatActivity.class.getName();
    /**
     * mPhotoCount caps how many items the gallery lets the user pick in one pass.
     */
    private final int mPhotoCount = 9, mVideo = 1;
    private ChatInfo mChatInfo; //当前会话信息实体
    private String mTargetId; //当前单/群聊ID
    /**
     * Taken from the "messageId" extra, defaulting to 0; any nonzero value makes
     * setConversationInfo receive true together with that id.
     */
    private long mMessageId;
    private MyCarDeleteDialog.Builder mTransmitMessageDialog;//转发消息对话框
    /**
     * Messages ticked in multi-select mode. It is created on the first selection and emptied when
     * multi-select mode ends.
     */
    private List<MessageDetailDBBean> mTransmitList;//转发消息集合
    /**
     * Group members other than the current user, filled by getChatDetailSuccess and handed to the
     * @-mention picker. It stays null until the group detail response arrives.
     */
    private List<CreateGroupBean.MemberBean> memberBeans;

    @Override
    public void initPresenter() {
        mPresenter = new ChatPresenter();
    }

    /**
     * Inflates the two title-bar menus, hooks their clicks, and registers for EventBus. It builds
     * the forward dialog here, so onTransmitMessageListener can show it without a null check.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_layout);
        // 注册事件订阅者
        EventBus.getDefault().register(this);
        //标题栏添加布局
        rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ////标题栏菜单按钮
        ImageView image_menu = (ImageView) rightMenu.findViewById(R.id.right_action);
        image_menu.setImageResource(R.mipmap.icon_menu);
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        ////标题栏菜单文字
        TextView text_title = (TextView) leftMenu.findViewById(R.id.right_title);
        text_title.setText("取消");
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns multi-select mode off through the chat manager. leftMenu is visible only
                // while forward mode is on (see onTransmitMessage).
                chatLayout.getChatManager().mutltipleMessage(false);
            }
        });
        image_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 群聊聊天详情
                if (mChatInfo.getType() == 2) {
                    // Type 2 opens the group detail screen with both the group UUID and the
                    // conversation id.
                    Bundle bundle = new Bundle();
                    bundle.putString("chat_Id", mChatInfo.getGroupUUid());
                    bundle.putString("chat_R_Id", mChatInfo.getId());
                    IntentUtils.startActivity(mContext, ChatDetailActivity.class, bundle);
                } else if (mChatInfo.getType() == 1) {
                    // For type 1 the friend record is looked up locally by the conversation id. If
                    // none is cached, the tap does nothing.
                    String chatId = mChatInfo.getId();
                    FriendListItemDBBean mUserInfo = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(chatId);
                    if (mUserInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("chat_Id", mUserInfo.getUuid());
                        bundle.putString("chat_R_Id", mChatInfo.getId());
                        bundle.putString("header_url", mUserInfo.getHeader_url());
                        bundle.putString("user_name", mUserInfo.getNickName());
                        bundle.putBoolean("no_trasbing", mUserInfo.getNo_disturbing());
                        bundle.putBoolean("is_top", mUserInfo.getIs_top());
                        IntentUtils.startActivity(mContext, PersonChatDetailActivity.class, bundle);
                    }
                }
            }
        });
        // 初始化数据库
        mMessageDetailUtil = BaseApplication.getInstance().getMessageDetailUtil();
        // 初始化转发消息对话框
        initTransmitMessageDialog();
    }

    /**
     * Runs only when the intent has extras, and then expects a "chatInfo" extra. For type 2 it
     * first asks the presenter for group details. It then sets the title with the right menu shown
     * and the cancel menu hidden, and initialises the layout with the chat type and id. Example:
     * with no "messageId" extra, mMessageId is 0 and setConversationInfo receives false.
     */
    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            mMessageId = bundle.getLong("messageId", 0);
            // The group detail request is keyed by the current user's UUID and the group UUID; its
            // reply arrives in getChatDetailSuccess.
            if (mChatInfo.getType() == 2) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("group_uuid", mChatInfo.getGroupUUid());
                mPresenter.getChatDetail(params);
            }
            leftMenu.setVisibility(View.GONE);
            setTitle(mChatInfo.getChatName(), true, false, rightMenu, leftMenu);

            // Kept so onEvent can match incoming messages against this chat by rid.
            mTargetId = mChatInfo.getId();
            //初始化基类
            chatLayout.initDefault(mChatInfo.getType(), mChatInfo.getId());
            //设置会话，聊天信息
            chatLayout.setConversationInfo(mChatInfo, mMessageId == 0 ? false : true, mMessageId);
            //是不是单聊
            chatLayout.getInputLayout().disableExchangePhone(mChatInfo.getType() == 1);
            // Each input action either opens a picker through toPictureSelect or launches a screen
            // for a result that onActivityResult turns into a message.
            chatLayout.getInputLayout().setCustomeListener(new InputLayout.Custome() {
                @Override
                public void onstartPictutr() {
                    isCamera = false;
                    //跳转图片选择器
                    toPictureSelect();
                }

                @Override
                public void onstartVideo() {
                    isCamera = true;
                    //跳转图片或视频选择器
                    toPictureSelect();
                }

                @Override
                public void onSelectPersonCard() {
                    // 跳转到人员选择acity
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    // The "type" extra and the request code share the value 10005, which
                    // onActivityResult matches to send a contact card.
                    intent.putExtra("type", 10005);
                    mContext.startActivityForResult(intent, 10005);
                }

                @Override
                public void startLocation() {
                    // 跳转到定位activity
                    IntentUtils.startActivityForResult(mContext, MapLocationActivity.class, null, INTENT_LOCATION);
                }

                @Override
                public void triggerAt() {
                    // 跳转到@人员选择acity
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    // memberBeans is passed as it stands, so the picker gets null if the group
                    // detail has not arrived yet.
                    intent.putExtra("groupMember", (Serializable) memberBeans);
                    intent.putExtra("type", 30002);
                    mContext.startActivityForResult(intent, 30002);
                }
            });
            /**
             * 长按点击事件
             * */
            chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                @Override
                public void onMessageLongClick(View view, int position, MessageDetailDBBean mSenderInfo) {
                    // The popup receives the position minus one, so a long press reported at
                    // position 5 opens the menu for index 4.
                    int mPosition = position - 1;
                    chatLayout.getMessageLayout().showItemPopMenu(mPosition, mSenderInfo, view);
                }

                @Override
                public void onUserIconClick(View view, int position, MessageDetailDBBean mSenderInfo) {
                    // The profile rid comes from the sender field in group chats. In one-to-one
                    // chats it is the current account's rid when getMessageDirection() is true,
                    // and the message's rid otherwise. An empty result shows a toast and opens
                    // nothing.
                    String rId = "";
                    if (mSenderInfo.getIsGroup()) {
                        rId = mSenderInfo.getFrom_user_id();
                    } else {
                        if (mSenderInfo.getMessageDirection()) {
                            rId = mAccountInfo.getRid();
                        } else {
                            rId = mSenderInfo.getRid();
                        }
                    }
                    if (TextUtil.isEmpty(rId)) {
                        IToast.show("获取用户信息失败，请稍后重试");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // FriendDetailActivity is opened with the chosen rid and pagetype 4.
                    bundle.putString("circel_rid", rId);
                    bundle.putInt("pagetype", 4);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                }

                @Override
                public void onConsentExChangeTelPhoneClick(String friendUuid, String telPhone, String type) {
                    // 回复交换手机号
                    sendRequestSettingFriendPhone(friendUuid, telPhone);
                    // The reply goes out after the request that saves the phone, and it uses the
                    // same type string the tapped message carried.
                    Message telPhoneMessage = MessageInfoUtil.buildExChangeTelPhone(mChatInfo, type);
                    if (chatLayout != null) {
                        chatLayout.sendMessage(telPhoneMessage, false);
                    }
                }

                @Override
                public void onCustomerClick(String type) {

                }

                @Override
                public void onRepetEditClick(String content) {
                    // Puts the given content back into the input box for editing.
                    if (chatLayout != null) {
                        chatLayout.getInputLayout().setEditInputText(content);
                    }
                }

                @Override
                public void onMessageReCall(int position, MessageDetailDBBean mMessage) {
                    if (chatLayout != null) {
                        ChatManagerKit managerKit = chatLayout.getChatManager();
                        // A message_id of 0 or less has no stored RongIM message to fetch, so only
                        // a toast is shown. Otherwise the stored Message is fetched asynchronously
                        // and passed to the chat manager with true as its second argument.
                        if (mMessage.getMessage_id() <= 0) {
                            IToast.show("消息发送失败");
                            return;
                        }
                        RongIMClient.getInstance().getMessage(mMessage.getMessage_id(), new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                managerKit.sendMessage(message, true, null);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                IToast.show("消息发送失败");
                            }
                        });
                    }
                }

                @Override
                public void onTransmitMessage(boolean isTransmit) {
                    // Entering forward mode swaps the title-bar menus and replaces the input bar
                    // with the forward bar. The input bar is made INVISIBLE rather than GONE, so
                    // it keeps its layout space.
                    if (isTransmit) {
                        // 更改标题栏标题
                        setTitle(mChatInfo.getChatName(), false);
                        leftMenu.setVisibility(View.VISIBLE);
                        rightMenu.setVisibility(View.GONE);
                        // 更改底部按钮栏按键
                        chatLayout.getTransmitLayout().setVisibility(View.VISIBLE);
                        chatLayout.getInputLayout().setVisibility(View.INVISIBLE);
                    } else {
                        // Leaving forward mode drops all ticked messages, so the next selection
                        // starts empty.
                        if (mTransmitList != null) mTransmitList.clear();
                        leftMenu.setVisibility(View.GONE);
                        rightMenu.setVisibility(View.VISIBLE);
                        setTitle(mChatInfo.getChatName(), true);
                        // 更改底部按钮栏按键
                        chatLayout.getTransmitLayout().setVisibility(View.GONE);
                        chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMultibelSelect(int position, MessageDetailDBBean mMessageDeatil) {
                    // Adds the message when its select flag is set and removes it otherwise;
                    // removal uses List.remove(Object), which matches by equals.
                    if (mTransmitList == null) mTransmitList = new ArrayList<>();
                    if (mMessageDeatil.getMessageSelect()) {
                        mTransmitList.add(mMessageDeatil);
                    } else {
                        mTransmitList.remove(mMessageDeatil);
                    }
                }
            });
            chatLayout.setChatOnclickListener(new ChatLayoutUI.ChatOnclickListener() {

                @Override
                public void onTransmitMessageListener() {
                    // The forward dialog opens only when at least one message is ticked.
                    if (mTransmitList != null && mTransmitList.size() > 0) {
                        mTransmitMessageDialog.build().start();
                    } else {
                        IToast.show("请先选择聊天");
                    }
                }

                @Override
                public void onDeleteMessageListener() {

                }
            });
        }
    }

    /**
     * 消息转发对话框
     */
    private void initTransmitMessageDialog() {
        // The Builder is kept and build().start() is called each time forwarding is requested.
        // Button one forwards with type "2" and button two with type "1".
        mTransmitMessageDialog = new MyCarDeleteDialog.Builder(mContext)
                .setOneBtnText("逐条转发")
                .setTowBtnText("合并转发")
                .setBtnOneClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 逐条转发
                        transmitMessage("2");
                    }
                })
                .setBtnTowClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 合并转发
                        transmitMessage("1");
                    }
                });
    }

    /**
     * Joins the ticked messages' Message_Uid values with commas, so uids a, b and c become
     * "a,b,c". It passes them with the chat id and group flag to SelectTransmitActivity under
     * request code 10001, whose return ends multi-select mode.
     */
    private void transmitMessage(String transformType) {
        if (mTransmitList.size() <= 0) {
            IToast.show("请选择聊天");
            return;
        }
        Iterator<MessageDetailDBBean> mList = mTransmitList.iterator();
        String mUuid;
        StringBuffer mTransmitId = new StringBuffer();
        while (mList.hasNext()) {
            mUuid = mList.next().getMessage_Uid();
            // A comma is put before a uid only once the buffer already holds text, so no leading
            // comma is written.
            if (!TextUtil.isEmpty(mTransmitId.toString())) {
                mUuid = "," + mUuid;
            }
            mTransmitId.append(mUuid);
        }
        Bundle bundle = new Bundle();
        bundle.putString("chat_id", mChatInfo.getId());
        bundle.putBoolean("isGroup", mChatInfo.getType() == 2);
        bundle.putString("transpond_type", transformType);
        bundle.putString("chet_id", mTransmitId.toString());
        IntentUtils.startActivityForResult(mContext, SelectTransmitActivity.class, bundle, 10001);
    }

    /**
     * Both branches return through request code 188, which onActivityResult reads only when
     * resultCode is RESULT_OK. The gallery branch allows all media types, up to mPhotoCount items,
     * with compression at quality 80. The camera branch records video in single-select mode with
     * quality 60.
     */
    private void toPictureSelect() {
        PictureSelectorUIStyle mPictureSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureWindowAnimationStyle mWindowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        if (!isCamera) {
            PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(mPictureSelectorUIStyle)
                    .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                    .maxSelectNum(mPhotoCount)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                    .isOriginalImageControl(true)// 是否开启原图功能，如果设置为true，原图功能将一直生效，如果设置为false，不管用户是否在UI上勾选原图复选框，上层都有权利判断进行拿原图还是压缩后的图
                    .selectionMode(PictureConfig.MULTIPLE)//单选或多选
                    .isSingleDirectReturn(false)//如果单选的情况下，是否钱直接返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(80)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(false)//同步false或异步true 压缩 默认同步
                    .withAspectRatio(1, 1)
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪

                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .videoMaxSecond(20)
                    .recordVideoSecond(20)//录制视频秒数 默认60s
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult requestCode
        } else {
            // Camera mode opens the recorder for video only, with the in-library camera
            // (isUseCustomCamera false) and recording limited to 20 seconds.
            PictureSelector.create(mContext)
                    .openCamera(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                    .maxSelectNum(mPhotoCount)// 最大图片选择数量
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(PictureConfig.SINGLE)//单选或多选
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪

                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .recordVideoSecond(20)//录制视频秒数 默认60s
                    .forResult(188);//结果回调onActivityResult requestCode
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 设置好友手机号请求参数
    private void sendRequestSettingFriendPhone(String friend_uuid, String phone) {
        // Sends the current user's UUID with the friend UUID and phone to the presenter. Its
        // success callback, setFriendPhoneSucces, does nothing here.
        HashMap<String, Object> mParms = new HashMap<>();
        mParms.put("user_uuid", mAccountInfo.getUuid());
        mParms.put("friend_uuid", friend_uuid);
        mParms.put("phone", phone);
        mPresenter.setFriendPhone(mParms);
    }

    @Override
    public void messageTramsmitSucces() {
    }

    /**
     * Acts only on events flagged isMessageDetailRefresh, on the main thread. A message for this
     * chat with no operation tag is marked read and appended. The "Clear_Message_detial" tag
     * rebuilds the view empty. Any other refresh, including messages for other chats, reloads
     * messages from the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshConversationMessage message) {
        if (message.isMessageDetailRefresh()) {
            if (message.getMessageDetail() != null && mTargetId.equals(message.getMessageDetail().getRid()) && TextUtil.isEmpty(message.getOperationTAG())) {
                MessageDetailDBBean mMessage = message.getMessageDetail();
                mMessage.setReaderStatus(true);
                // The stored copy is looked up by message_id and marked read separately, because
                // the event's object is only used for display.
                MessageDetailDBBean messageDetailDBBean = mMessageDetailUtil.queryMsgIdMessage(mMessage.getMessage_id());
                messageDetailDBBean.setReaderStatus(true);
                mMessageDetailUtil.updateMessageDetailReaderState(messageDetailDBBean);

                // Posts a follow-up refresh event that carries no message detail and no tag.
                EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
                if (mMessage != null) {
                    List<MessageDetailDBBean> mList = new ArrayList<>();
                    mList.add(mMessage);
                    chatLayout.getChatManager().onNewMessages(mList);
                }
            } else if (!TextUtil.isEmpty(message.getOperationTAG()) && message.getOperationTAG().equals("Clear_Message_detial")) {
                // 清空聊天记录
                chatLayout.clearMessage();
                // Reinitialises with the same arguments as loadData, so after the clear the layout
                // shows this chat again.
                chatLayout.initDefault(mChatInfo.getType(), mChatInfo.getId());
                //设置会话，聊天信息
                chatLayout.setConversationInfo(mChatInfo, mMessageId == 0 ? false : true, mMessageId);
            } else chatLayout.loadMessages();
        }
    }

    /**
     * 界面跳转获取返回值
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch runs whatever the resultCode is; only the picker block below checks
        // RESULT_OK. The cases that return early on null data never reach that block, which only
        // handles request code 188.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_VIDEO://本地视屏
                // The recorded video's path and duration are read from the result extras and sent
                // as one video message.
                String content = data.getStringExtra("recordSightUrl");
                int time = data.getIntExtra("recordSightTime", 0);
                Message message = MessageInfoUtil.buildVideoMessage(content, time, mChatInfo);
                if (chatLayout != null) {
                    chatLayout.sendMessage(message, false);
                }
                break;
            case INTENT_LOCATION://定位
                if (data == null) {
                    return;
                }
                // Both the nearby-place info and the snapshot image path are required; if either
                // is missing, no location message is sent.
                MapNearbyInfo mSendMapNearbyInfo = (MapNearbyInfo) data.getSerializableExtra("MapNearbyInfo");
                String mMapPath = data.getStringExtra("imagelocaPath");
                if (mSendMapNearbyInfo == null || TextUtil.isEmpty(mMapPath)) return;
                Message locationMessage = MessageInfoUtil.buildLocationMessage(mSendMapNearbyInfo, mMapPath, mChatInfo);

                if (chatLayout != null) {
                    chatLayout.sendMessage(locationMessage, false);
                }
                break;
            case 10005:
                if (data == null) {
                    return;
                }
                // The chosen contact from the "friend" extra is sent as a card message to this
                // chat.
                FriendListBean mFriendInfoDBBean = (FriendListBean) data.getSerializableExtra("friend");
                Message mCardMessage = MessageInfoUtil.buildCardMessage(mChatInfo, mFriendInfoDBBean);
                if (chatLayout != null) {
                    chatLayout.sendMessage(mCardMessage, false);
                }
                break;
            case 10001:// 返回转发信息
                // 更改标题栏标题
                chatLayout.getChatManager().mutltipleMessage(false);
                break;
            case 30002:
                if (data == null) {
                    return;
                }
                // The member picked in the @ picker is inserted into the input text.
                FriendListBean mFriendListBean = (FriendListBean) data.getSerializableExtra("conmonMember");
                chatLayout.getInputLayout().insertTextForAt(mFriendListBean);
                break;
        }
        //主要是相册选择回调
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : list) {
                    Log.i(TAG, "是否压缩:" + media.isCompressed());
                    Log.i(TAG, "压缩:" + media.getCompressPath());
                    Log.i(TAG, "原图:" + media.getPath());
                    Log.i(TAG, "绝对路径:" + media.getRealPath());
                    Log.i(TAG, "是否裁剪:" + media.isCut());
                    Log.i(TAG, "裁剪:" + media.getCutPath());
                    Log.i(TAG, "是否开启原图:" + media.isOriginal());
                    Log.i(TAG, "原图路径:" + media.getOriginalPath());
                    Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                    Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                    Log.i(TAG, "Size: " + media.getSize());
                    // Images prefer the compressed path and fall back to the real path when no
                    // compression happened.
                    String mediaPath = "";
                    //这里图片的地址优先级为 压缩》原图
                    if (media.isCompressed()) {
                        mediaPath = media.getCompressPath();
                    } else {
                        mediaPath = media.getRealPath();
                    }

                    media.getChooseModel();
                    // Videos ignore the compressed path and use the real path, falling back to
                    // getPath() when it is empty. The long duration is narrowed to int, keeping
                    // its low 32 bits.
                    if (PictureMimeType.isHasVideo(media.getMimeType())) {    //如果是视频
                        int videoDuration = new Long(media.getDuration()).intValue();
                        String mVideoPath = media.getRealPath();
                        if (TextUtil.isEmpty(mVideoPath)) mVideoPath = media.getPath();
                        Message videoMessage = MessageInfoUtil.buildVideoMessage(mVideoPath, videoDuration, mChatInfo);
                        if (chatLayout != null) {
                            chatLayout.sendMessage(videoMessage, false);
                        }
                    } else if (PictureMimeType.isHasImage(media.getMimeType())) {   //如果有图片
                        // Each selected image is sent as its own message, so picking 3 images
                        // sends 3 messages in selection order.
                        Message imageMessage = MessageInfoUtil.buildImageMessage(mediaPath, true, mChatInfo);
                        if (chatLayout != null) {
                            chatLayout.sendMessage(imageMessage, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getIsgroupSuessce() {

    }

    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean message) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Presenter errors are shown as a toast.
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that initViews registered, so no more events reach this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean message) {
        // Stores the group detail in the local group table. It then deep-copies the member list,
        // so removing the current user does not alter the response's own list.
        GraoupListItemDBBean mChatDetailDBBean = message.CreatGroupBeanToDBBean(message);
        BaseApplication.getInstance().getDaoUtil().insertGroup(mChatDetailDBBean);
        memberBeans = IOUtils.deepCopyList(message.getMember());
        // Iterator.remove is used so entries can be dropped while iterating without a
        // ConcurrentModificationException. Example: members with uuids me, A and B leave [A, B].
        Iterator<CreateGroupBean.MemberBean> mIterator = memberBeans.iterator();
        while (mIterator.hasNext()) {
            CreateGroupBean.MemberBean friend_id = mIterator.next();
            String compainName = friend_id.getUser_uuid();
            if (compainName.equals(mAccountInfo.getUuid())) {
                mIterator.remove();
            }
        }
    }
}
