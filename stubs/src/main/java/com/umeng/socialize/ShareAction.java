// Stand-in for Umeng's share SDK: open() shows a plain share board (a dialog listing the platforms and
// added buttons); share() hands the web page to the platform's app with an ACTION_SEND intent, or, when
// that app is not installed, reports onError with code 2008 to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private ShareBoardlistener boardListener;
    private final List<SnsPlatform> entries = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        entries.clear();
        for (SHARE_MEDIA media : Arrays.asList(platforms)) {
            entries.add(new SnsPlatform(media.getLabel(), media.name(), media));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        // The icon and gray icon names are dropped, so added buttons show only as text rows,
        // whereas Umeng's board draws them from those drawable names.
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(config.shareboardBackgroundColor);
        int pad = dp(12);
        board.setPadding(pad, pad, pad, pad);
        List<SnsPlatform> all = new ArrayList<>(entries);
        all.addAll(buttons);
        for (final SnsPlatform entry : all) {
            board.addView(row(entry.mShowWord, config, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (boardListener != null) {
                        boardListener.onclick(entry, entry.mPlatform);
                    } else if (entry.mPlatform != null) {
                        setPlatform(entry.mPlatform).share();
                    }
                }
            }));
        }
        if (config.cancelButtonVisible) {
            board.addView(row("取消", config, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            }));
        }
        dialog.setContentView(board);
        if (config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(String text, ShareBoardConfig config, View.OnClickListener click) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(config.menuItemBackgroundColor);
        bg.setCornerRadius(config.menuItemBackgroundShape == ShareBoardConfig.BG_SHAPE_CIRCULAR ? dp(24)
                : config.menuItemBackgroundShape == ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE ? dp(8) : 0);
        row.setBackground(bg);
        int c = config.menuItemBackgroundColor;
        boolean dark = Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
        row.setTextColor(dark ? Color.WHITE : Color.BLACK);
        row.setOnClickListener(click);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(4);
        row.setLayoutParams(lp);
        return row;
    }

    private int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public void share() {
        if (platform == null) {
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable error = null;
        if (web == null) {
            error = new Throwable("2004 nothing to share");
        } else if (!installed(platform.getAppPackage())) {
            error = new Throwable("2008 " + platform.getLabel() + " app not installed");
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getAppPackage())
                    .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl());
            try {
                activity.startActivity(send);
            } catch (ActivityNotFoundException e) {
                error = new Throwable("2003 " + platform.getLabel() + " cannot share text");
            }
        }
        if (listener != null) {
            if (error != null) {
                listener.onError(platform, error);
            } else {
                // onResult fires as soon as the other app is started, before anything has been
                // sent, and onCancel is never called; Umeng's SDK reports the outcome only after
                // the platform app returns.
                listener.onResult(platform);
            }
        }
    }

    private boolean installed(String appPackage) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
