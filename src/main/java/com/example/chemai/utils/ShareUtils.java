/*
 * Builds Umeng share boards and web-link payloads for sharing the app, a dynamic post's picture
 * link or a video to Sina, WeChat, WeChat Moments and QQ. The initDynamic*UMWeb methods build the
 * payload and store the post id, the video path and the link in static fields. The board click
 * handlers made by initSharePictureAction and initShareVideoAction read those fields only when the
 * user taps, so a payload method must run before the board is used. Each init*Action call replaces
 * the shared static shareListener, which turns share results into toasts. The extra board buttons
 * open SharePictureActivity or, after a storage-permission check, start a video download.
 */
package com.example.chemai.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.main.dynamic.sharepic.SharePictureActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtils {
    Activity activity;
    public ShareUtils(Activity activity) {
        this.activity = activity;
    }
    /**
     * Shared by every method here and null until one of the init*Action methods assigns it; each
     * later init*Action call replaces it, and shareWxInviteFriendGroupUMWeb uses whichever
     * listener is current.
     */
    private static UMShareListener shareListener;

    public static ShareAction initShareAction(final Activity activity) {
        // A fixed link with a fixed title and description, built anew on each call; the overload
        // below takes the link from the caller instead.
        final UMWeb web = new UMWeb("http://www.share-app.example");
        web.setTitle("车脉");
        web.setDescription("上车脉，找组织，寻找你的专属车友会。");
        final ShareAction action = new ShareAction(activity);
        // Captures the listener held in the field at this moment, which is the one from the
        // previous init*Action call; the click handler below reads the field when the user taps,
        // so it sees the listener assigned further down.
        action.setCallback(shareListener);
        action.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ);
        // Each tap builds a fresh ShareAction for the chosen platform and shares directly, so the
        // board's own action only serves to show the panel; a platform outside the four listed
        // does nothing.
        action.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.SINA) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.QQ) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                }
            }
        });
        // The toast texts go to IToast.show; onStart is left empty.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String msg = t.getMessage();
                // Checks the SDK's error message for code substrings in this order and replaces it
                // with Chinese text; a message containing none of them is shown unchanged.
                if (msg.contains("2000")) {
                    msg = "未知错误";
                } else if (msg.contains("2002")) {
                    msg = "授权失败";
                } else if (msg.contains("2003")) {
                    msg = "分享失败";
                } else if (msg.contains("2004")) {
                    msg = "分享内容不合法";
                } else if (msg.contains("2008")) {
                    msg = "没有安装应用";
                }
                IToast.show(msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                IToast.show("取消分享");
            }
        };
        return action;
    }

    /**
     * Same board and listener as the no-argument version, but every platform shares the web
     * payload passed in.
     */
    public static ShareAction initShareAction(final Activity activity, final UMWeb web) {
        final ShareAction action = new ShareAction(activity);
        action.setCallback(shareListener);
        action.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ);
        action.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.SINA) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                } else if (share_media == SHARE_MEDIA.QQ) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                }
            }
        });
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String msg = t.getMessage();
                if (msg.contains("2000")) {
                    msg = "未知错误";
                } else if (msg.contains("2002")) {
                    msg = "授权失败";
                } else if (msg.contains("2003")) {
                    msg = "分享失败";
                } else if (msg.contains("2004")) {
                    msg = "分享内容不合法";
                } else if (msg.contains("2008")) {
                    msg = "没有安装应用";
                }
                IToast.show(msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                IToast.show("取消分享");
            }
        };
        return action;
    }

    public static UMWeb initDynamicUMWeb(String shareDynamicId) {
        // The post id is appended as-is, so id "42" gives a link ending in d_id=42.
        UMWeb umWeb = new UMWeb("http://api.share-app.example/share/dynamic?d_id=" + shareDynamicId);
        umWeb.setTitle("车脉");
        umWeb.setDescription("上车脉，找组织，寻找你的专属车友会。");
        return umWeb;
    }

    /**
     * Used as the keyword of the extra button on both the picture board and the video board; each
     * board's handler tells its own button apart by this keyword alone.
     */
    private static final String SHARE_CUSTOM_CREATE_BIG_PICTURE = "create_bit_picture";
    /**
     * Set by both initDynamic*UMWeb payload methods and sent as "dynamic_id" when the big-picture
     * button is tapped.
     */
    private static String mShareDynamicId;
    /**
     * 分享动态大图
     */
    public static ShareAction initSharePictureAction(final Activity activity) {
        final ShareAction mShareAction = new ShareAction(activity);
        mShareAction.setCallback(shareListener);
        mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        // Adds a custom button with this text, the keyword above and two icon resource names, next
        // to the four platforms.
        mShareAction.addButton("生成大图", SHARE_CUSTOM_CREATE_BIG_PICTURE, "icon_share_bit_pic", "icon_share_bit_pic");
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Checked before the keyword, so until a payload method has filled pictrueWeb,
                // even the custom button only shows a toast.
                if (pictrueWeb == null) {
                    IToast.show("未初始化UMWeb");
                } else if (snsPlatform.mKeyword.equals(SHARE_CUSTOM_CREATE_BIG_PICTURE)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id", mShareDynamicId);
                    IntentUtils.startActivity(activity, SharePictureActivity.class, bundle);
                } else {
                    if (share_media == SHARE_MEDIA.SINA) {
                        // Unlike the plain boards, this reuses the board action itself, setting
                        // its platform and media before sharing.
                        mShareAction.setPlatform(SHARE_MEDIA.SINA).withMedia(pictrueWeb).setCallback(shareListener).share();
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(pictrueWeb).setCallback(shareListener).share();
                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(pictrueWeb).setCallback(shareListener).share();
                    } else if (share_media == SHARE_MEDIA.QQ) {
                        mShareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(pictrueWeb).setCallback(shareListener).share();
                    }
                }
            }
        });
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String msg = t.getMessage();
                if (msg.contains("2000")) {
                    msg = "未知错误";
                } else if (msg.contains("2002")) {
                    msg = "授权失败";
                } else if (msg.contains("2003")) {
                    msg = "分享失败";
                } else if (msg.contains("2004")) {
                    msg = "分享内容不合法";
                } else if (msg.contains("2008")) {
                    msg = "没有安装应用";
                }
                IToast.show(msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                IToast.show("取消分享");
            }
        };
        return mShareAction;
    }
    /**
     * Set only by initDynamicVideoUMWeb and read when the save button on the video board is
     * tapped.
     */
    private static String mVideoPath;
    /**
     * 分享动态视频，附带保存视频按钮
     */
    public static ShareAction initShareVideoAction(final Activity activity) {
        final ShareAction mShareAction = new ShareAction(activity);
        mShareAction.setCallback(shareListener);
        mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        // The text differs from the picture board, but the keyword is the same constant, so the
        // same branch below catches the tap.
        mShareAction.addButton("保存视频", SHARE_CUSTOM_CREATE_BIG_PICTURE, "icon_share_bit_pic", "icon_share_bit_pic");
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (pictrueWeb == null) {
                    IToast.show("未初始化UMWeb");
                } else if (snsPlatform.mKeyword.equals(SHARE_CUSTOM_CREATE_BIG_PICTURE)) {
                    // Runtime permission checks apply from API 23; on older versions the storage
                    // permission counts as granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            // Reset on every tap before it is read, so a grant from an earlier tap
                            // never carries over.
                            storagePermission = false;
                            // The dialog is kept in a static field while it is shown and released
                            // when it is dismissed, so each tap builds it for the current activity.
                            if (mPermissionDialog == null) {
                                mPermissionDialog = new AlertDialog.Builder(activity)
                                        .setMessage("使用该功能，需要开启存储权限，鉴于您禁用该权限，请手动设置开启权限！")
                                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mPermissionDialog.cancel();
                                                // Opens this app's details page in system settings,
                                                // where the user can turn the permission on by hand;
                                                // the permission is not requested here.
                                                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                                Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                activity.startActivity(intent2);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mPermissionDialog.cancel();
                                            }
                                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                mPermissionDialog = null;
                                            }
                                        }).create();
                            }
                            // When the permission is missing, storagePermission stays false, so
                            // this tap only shows the dialog and downloads nothing.
                            mPermissionDialog.show();
                        } else {
                            storagePermission = true;
                        }
                    } else {
                        storagePermission = true;
                    }
                    // Needs both a non-empty video path from initDynamicVideoUMWeb and the
                    // permission; either one missing means no download.
                    if (!TextUtil.isEmpty(mVideoPath) && storagePermission) {
                        VideoDownloadUtils.downMp4(mVideoPath);
                    }
                } else {
                    if (share_media == SHARE_MEDIA.SINA) {
                        // The platform buttons share the link payload, not the video file.
                        mShareAction.setPlatform(SHARE_MEDIA.SINA).withMedia(pictrueWeb).setCallback(shareListener).share();
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(pictrueWeb).setCallback(shareListener).share();
                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(pictrueWeb).setCallback(shareListener).share();
                    } else if (share_media == SHARE_MEDIA.QQ) {
                        mShareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(pictrueWeb).setCallback(shareListener).share();
                    }
                }
            }
        });
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                IToast.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String msg = t.getMessage();
                if (msg.contains("2000")) {
                    msg = "未知错误";
                } else if (msg.contains("2002")) {
                    msg = "授权失败";
                } else if (msg.contains("2003")) {
                    msg = "分享失败";
                } else if (msg.contains("2004")) {
                    msg = "分享内容不合法";
                } else if (msg.contains("2008")) {
                    msg = "没有安装应用";
                }
                IToast.show(msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                IToast.show("取消分享");
            }
        };
        return mShareAction;
    }

    /**
     * Static, so at most one permission dialog exists at a time across all activities; it is
     * cleared in its own dismiss listener.
     */
    private static AlertDialog mPermissionDialog;
    /**
     * Only meaningful within one tap: the video board's save branch sets it and then reads it.
     */
    private static boolean storagePermission;

    /**
     * Shared by both the picture and the video board; whichever payload method ran last decides
     * what they share.
     */
    private static UMWeb pictrueWeb;
    public static UMWeb initDynamicPictrueUMWeb(String shareDynamicId, String NickName, String content) {
        mShareDynamicId = shareDynamicId;
        // Records the post id for the big-picture button, then builds the link from that id and
        // the current account's rid, so account info must already be loaded in BaseApplication.
        pictrueWeb = new UMWeb("http://api.share-app.example/share/img?d_id=" + shareDynamicId + "&user_id=" + BaseApplication.getInstance().getmAccountInfo().getRid());
        pictrueWeb.setTitle(NickName + "发表了一条动态");
        // Concatenating with an empty string turns a null content into the text "null" instead of
        // passing null.
        pictrueWeb.setDescription("" + content);
        return pictrueWeb;
    }

    /**
     * 分享微信邀请好友加入车友群
     *
     * @param url 获取地址
     * @param activity
     */
    public static void shareWxInviteFriendGroupUMWeb(Activity activity, String url) {
        // Shares straight to WeChat without a board, using the caller's link and whatever
        // shareListener is current.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle("您的好友邀请您加入车脉车友会，赶快加入吧~");
        umWeb.setDescription("上车脉，找组织\n你的专属车友会");
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(shareListener).share();
    }

    public static UMWeb initDynamicVideoUMWeb(String shareDynamicId, String NickName, String content, String videoPath) {
        // Same payload as initDynamicPictrueUMWeb on the same img endpoint; it also stores the
        // video path for the save button.
        mVideoPath = videoPath;
        mShareDynamicId = shareDynamicId;
        pictrueWeb = new UMWeb("http://api.share-app.example/share/img?d_id=" + shareDynamicId + "&user_id=" + BaseApplication.getInstance().getmAccountInfo().getRid());
        pictrueWeb.setTitle(NickName + "发表了一条动态");
        pictrueWeb.setDescription("" + content);
        return pictrueWeb;
    }

    /**
     * Returns a new board style each call: bottom position, round item backgrounds and the panel
     * colour taken from R.color.deputy_color.
     */
    public static ShareBoardConfig initShareConfig() {
        ShareBoardConfig config = new ShareBoardConfig();
        //设置面板显示的位置为底部
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        //设置分享面板按钮背景图片形状
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setMenuItemBackgroundColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color));

        //设置分享面板的背景色
        config.setShareboardBackgroundColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color));
        // Hides the cancel button and the page indicator, so the panel is closed by other means.
        config.setCancelButtonVisibility(false);
        config.setIndicatorVisibility(false);
        return config;
    }
}
