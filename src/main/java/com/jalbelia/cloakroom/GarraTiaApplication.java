package com.jalbelia.cloakroom;

import android.content.Intent;

import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.activity.LibApplication;

public class GarraTiaApplication extends LibApplication{

    public VersionBean mVersionBean;

    public GarraTiaApplication (){
        // Runs at construction, before any Application or Activity callback, so the default file
        // path is set before any screen starts.
        setDefaultFilePath(Constants.FILE_PATH);
    }
    
    /**开启版本检测服务*/
    public void startCheckVersion() {
        Intent intent = new Intent(this, PushService.class);
        // PushService reads the "cmd" extra; this class sends 1005 here and 1006 in
        // stopCheckVersion, both through startService.
        intent.putExtra("cmd", 1005);
        startService(intent);
    }

    /**关闭版本检测服务*/
    public void stopCheckVersion() {
        Intent intent = new Intent(this, PushService.class);
        intent.putExtra("cmd", 1006);
        startService(intent);
    }
}
