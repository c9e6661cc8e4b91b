// Stands in for umeng's share SDK (com.umeng.socialize), which no registry serves: the share board lists the
// platforms and the caller's own buttons; sharing goes through the system share sheet (ACTION_SEND chooser).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA media : platforms) {
            SnsPlatform sns = new SnsPlatform();
            sns.mKeyword = media.name();
            sns.mShowWord = media.toString();
            sns.mPlatform = media;
            board.add(sns);
        }
        return this;
    }

    /**
     * 自定义按钮: showWord 和 icon 为资源名 (string / drawable), 回调时 platform 为 null
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform sns = new SnsPlatform();
        sns.mShowWord = showWord;
        sns.mKeyword = keyword;
        sns.mIcon = icon;
        sns.mGrayIcon = grayIcon;
        board.add(sns);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /**
     * 打开分享面板, 点中一项后交给 setShareboardclickCallback 的回调; 没有回调时直接分享到该平台
     */
    public void open(ShareBoardConfig config) {
        String[] labels = new String[board.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(board.get(i));
        }
        // Items are plain text in a dialog, and the icons given to addButton are never drawn,
        // unlike umeng's board, which shows each platform's icon.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, (d, which) -> {
                    SnsPlatform sns = board.get(which);
                    if (boardListener != null) {
                        boardListener.onclick(sns, sns.mPlatform);
                    } else if (sns.mPlatform != null) {
                        setPlatform(sns.mPlatform).share();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            int position = config.getShareboardPosition();
            window.setGravity(position == ShareBoardConfig.SHAREBOARD_POSITION_TOP ? Gravity.TOP
                    : position == ShareBoardConfig.SHAREBOARD_POSITION_CENTER ? Gravity.CENTER : Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * 通过系统分享面板发送文字或网页链接
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null) {
            if (web.getTitle() != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                send.putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.toUrl());
            } else {
                send.putExtra(Intent.EXTRA_TEXT, web.toUrl());
            }
        } else {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            // onResult fires as soon as the chooser opens, not when sharing finishes, and onCancel
            // is never called; umeng reports the platform's actual outcome.
            activity.startActivity(Intent.createChooser(send, platform == null ? null : platform.toString()));
            if (callback != null) {
                callback.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }

    private String label(SnsPlatform sns) {
        if (sns.mPlatform != null) {
            return sns.mShowWord;
        }
        int id = activity.getResources().getIdentifier(sns.mShowWord, "string", activity.getPackageName());
        return id != 0 ? activity.getString(id) : sns.mShowWord;
    }
}
