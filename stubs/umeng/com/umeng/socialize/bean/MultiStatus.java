/*
 * Stand-in for the Umeng social SDK's per-platform result, which is not rebuilt here.
 */
package com.umeng.socialize.bean;

import java.util.Map;

public class MultiStatus {
    private final Map<SHARE_MEDIA, Integer> mStatus;

    public MultiStatus(Map<SHARE_MEDIA, Integer> status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        return String.valueOf(mStatus);
    }
}
