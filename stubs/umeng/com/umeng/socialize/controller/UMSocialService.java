/*
 * Stand-in for the Umeng social SDK's service, which is not rebuilt here. It does no network
 * work and needs no keys: authorising a platform completes with a uid that stays until
 * deleteOauth, platform info answers 200 with that uid, and shares, follows and deleteOauth
 * answer 200. Callbacks arrive on the main thread, after the call returns.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private static final int OK = 200;
    private static final int NOT_AUTHORISED = 401;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SocializeEntity mEntity;
    private final Config mConfig = new Config();
    private String mShareContent;
    private UMImage mShareMedia;

    UMSocialService(String descriptor) {
        mEntity = new SocializeEntity(descriptor);
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setShareContent(String content) {
        mShareContent = content;
    }

    public void setShareMedia(UMImage image) {
        mShareMedia = image;
    }

    public void doOauthVerify(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String uid = OauthHelper.getUid(context, platform);
                if (uid == null) {
                    // The uid is a random non-negative decimal number, where the real SDK returns
                    // the platform account's own id.
                    uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
                    OauthHelper.setUid(context, platform, uid);
                }
                Bundle value = new Bundle();
                value.putString("uid", uid);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String uid = OauthHelper.getUid(context, platform);
                if (uid == null) {
                    listener.onComplete(NOT_AUTHORISED, null);
                    return;
                }
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", uid);
                info.put("openid", uid);
                // The name is built from the platform and the uid, for example "sina_" plus the
                // uid for SINA, unlike the real SDK, which returns the account's screen name.
                info.put("screen_name", platform.name().toLowerCase() + "_" + uid);
                listener.onComplete(OK, info);
            }
        });
    }

    public void deleteOauth(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OauthHelper.remove(context, platform);
                listener.onComplete(OK, mEntity);
            }
        });
    }

    public void directShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The content and media set earlier are never read here, while the real SDK posts
                // them to the platform.
                listener.onComplete(platform, OK, mEntity);
            }
        });
    }

    public void postShareMulti(Context context, SocializeListeners.MulStatusListener listener,
            SHARE_MEDIA... platforms) {
        answer(listener, platforms);
    }

    public void follow(Context context, SHARE_MEDIA platform,
            SocializeListeners.MulStatusListener listener, String... followIds) {
        // The followIds are ignored and only this one platform answers 200, whereas the real SDK
        // uses the ids to follow those accounts.
        answer(listener, platform);
    }

    private void answer(final SocializeListeners.MulStatusListener listener,
            final SHARE_MEDIA... platforms) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<SHARE_MEDIA, Integer> status = new HashMap<SHARE_MEDIA, Integer>();
                for (SHARE_MEDIA platform : platforms) {
                    status.put(platform, OK);
                }
                listener.onComplete(new MultiStatus(status), OK, mEntity);
            }
        });
    }

    /**
     * The service's settings.
     */
    public static class Config {
        private UMSsoHandler mSsoHandler;

        public void setSsoHandler(UMSsoHandler handler) {
            mSsoHandler = handler;
        }

        public UMSsoHandler getSsoHandler(int requestCode) {
            return mSsoHandler != null && mSsoHandler.getRequestCode() == requestCode ? mSsoHandler : null;
        }

        public void closeToast() {
        }

        public void supportWXPlatform(Context context, String appId, String contentUrl) {
        }

        public void supportWXCirclePlatform(Context context, String appId, String contentUrl) {
        }
    }
}
