/*
 * Stand-in for the Umeng social SDK's single sign-on handler, which is not rebuilt here.
 */
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    /**
     * @return whether the result belonged to this handler
     */
    public boolean authorizeCallBack(int requestCode, int resultCode, Intent data) {
        return requestCode == getRequestCode();
    }
}
