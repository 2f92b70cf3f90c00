/*
 * Sets the default file path in the constructor, and starts or stops the version check by sending
 * a command in PushService's EXTRA_CMD extra; mVersionBean is a public field this class never
 * assigns.
 */
package com.jalbelia.cloakroom;

import android.content.Intent;

import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.activity.LibApplication;

public class GarraTiaApplication extends LibApplication{

    public VersionBean mVersionBean;

    public GarraTiaApplication (){
        setDefaultFilePath(Constants.FILE_PATH);
    }
    
    /**开启版本检测服务*/
    public void startCheckVersion() {
        Intent intent = new Intent(this, PushService.class);
        intent.putExtra(PushService.EXTRA_CMD, PushService.CMD_CHECK_VERSION);
        startService(intent);
    }

    /**关闭版本检测服务*/
    public void stopCheckVersion() {
        Intent intent = new Intent(this, PushService.class);
        intent.putExtra(PushService.EXTRA_CMD, PushService.CMD_STOP_CHECK_VERSION);
        // The stop request also goes through startService, so the service receives it as one more
        // command.
        startService(intent);
    }
}
