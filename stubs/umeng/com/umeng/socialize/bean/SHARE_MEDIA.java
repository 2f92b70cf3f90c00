/*
 * Stand-in for the Umeng social SDK's platforms, which is not rebuilt here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, TENCENT, QZONE, WEIXIN, WEIXIN_CIRCLE
}
