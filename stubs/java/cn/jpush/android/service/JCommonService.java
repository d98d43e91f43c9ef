// Stand-in for the JPush SDK (cn.jiguang.sdk:jcore) JCommonService; only the members the app needs (a bare Service).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
