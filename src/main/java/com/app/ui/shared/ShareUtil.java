/*
 * Turns an integer platform id into a ShareSDK share built from one stored ShareParams. An init
 * method must run first to fill shareParams. shareUtilAll then sends ids 1, 4 and 2 to QQ, QZone
 * and SinaWeibo with fresh params copied from the stored ones. Id 5 does nothing. Any other id is
 * named by getPlatform and shares the stored params as they are.
 */
package com.app.ui.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.app.utils.StringUtil;

public class ShareUtil {

    /**
     * Holds the params from the last init call; a null ShareModel keeps the previous value. The
     * qq, qzone and sina paths read its getters, so ids 1, 2 or 4 before any init throw
     * NullPointerException.
     */
    private Platform.ShareParams shareParams;
    /**
     * qq, qzone and sina attach this even when it is null, while the generic path attaches it only
     * when it is non-null.
     */
    private PlatformActionListener platformActionListener;

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public ShareUtil(Context context) {
    }

    public void shareUtilAll(int sharePlatformID) {
        share(sharePlatformID);
    }

    private void share(int sharePlatformID) {
        if (sharePlatformID == 1) {
            qq();
        } else if (sharePlatformID == 4) {
            qzone();
        } else if (sharePlatformID == 5) {
            // 短信分享不做处理
        } else {
            // Ids 1, 2, 4 and 5 are caught earlier, so only 0 (Wechat) and 3 (WechatMoments) reach
            // a named platform here.
            if (sharePlatformID == 2) {
                sina();
            } else {
                String platform = getPlatform(sharePlatformID);
                Platform platformq = ShareSDK.getPlatform(platform);
                if (platformActionListener != null) {
                    platformq.setPlatformActionListener(platformActionListener);
                }
                platformq.share(shareParams);

            }
        }
    }

    public void initShareParams(Platform.ShareParams sp) {
        shareParams = sp;
    }

    //标准分享
    public void initShareParams(ShareModel sp) {
        // Copies title, text, url and image url from the model, replacing the stored params.
        if (sp != null) {
            Platform.ShareParams sp1 = new Platform.ShareParams();
            sp1.setShareType(1);
            sp1.setShareType(4);
            sp1.setTitle(sp.getTitle());
            sp1.setText(sp.getText());
            sp1.setUrl(sp.getUrl());
            sp1.setImageUrl(sp.getImageUrl());
            shareParams = sp1;
        }
    }

    public void initShareParamsOther(ShareModel sp) {
        // Builds image-only params of type 2, passing the model's image url as a local image path;
        // title, text and url are not copied.
        if (sp != null) {
            Platform.ShareParams sp1 = new Platform.ShareParams();
            sp1.setShareType(2);
            sp1.setImagePath(sp.getImageUrl());
            shareParams = sp1;
        }
    }

    /**
     * 设置分享文字
     */
    public void initShareParamsText(ShareModel sp) {
        // A url ending in .mp4, such as clip.mp4, gives type 6 params holding only the url. Any
        // other url, or an empty one, gives type 1 params with title and text and no url.
        if (sp != null) {
            Platform.ShareParams sp1 = new Platform.ShareParams();
            if (!StringUtil.isEmptyString(sp.getUrl())) {
                if (sp.getUrl().endsWith(".mp4")) {
                    sp1.setUrl(sp.getUrl());
                    sp1.setShareType(6);
                    shareParams = sp1;
                } else {
                    sp1.setShareType(1);
                    sp1.setTitle(sp.getTitle());
                    sp1.setText(sp.getText());
                    shareParams = sp1;
                }
            } else {
                sp1.setShareType(1);
                sp1.setTitle(sp.getTitle());
                sp1.setText(sp.getText());
                shareParams = sp1;
            }

        }
    }

    /**
     * The stored url serves as both title link and site url, and the title doubles as site name;
     * SSOSetting(true) is applied before sharing.
     */
    private void qzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());

        Platform qzone = ShareSDK.getPlatform("QZone");
        qzone.SSOSetting(true);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    //新浪
    private void sina() {
        // Weibo gets one text made of the title followed directly by the url, e.g. Hi and /p/1
        // give Hi/p/1.
        Platform.ShareParams sp1 = new Platform.ShareParams();
        sp1.setShareType(4);
        sp1.setText(shareParams.getTitle() + shareParams.getUrl());
        sp1.setSite(shareParams.getUrl());
        sp1.setSiteUrl(shareParams.getUrl());
        Platform weibo = ShareSDK.getPlatform("SinaWeibo");
        weibo.setPlatformActionListener(platformActionListener);
        weibo.share(sp1);
    }

    /**
     * Same field mapping as qzone, but without the SSOSetting call.
     */
    private void qq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform qq = ShareSDK.getPlatform("QQ");
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * Returns an empty string for any id outside 0 to 5.
     */
    private String getPlatform(int sharePlatformID) {
        String platform = "";
        switch (sharePlatformID) {
            case 0:
                platform = "Wechat";
                break;
            case 1:
                platform = "QQ";
                break;
            case 2:
                platform = "SinaWeibo";
                break;
            case 3:
                platform = "WechatMoments";
                break;
            case 4:
                platform = "QZone";
                break;
            case 5:
                platform = "ShortMessage";
                break;

        }
        return platform;
    }

}
