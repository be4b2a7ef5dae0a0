/*
 * Warms up the Tencent X5 web engine as soon as the service is created. It first sets up the X5
 * environment with a callback that only logs progress, then pre-initializes the core unless the
 * SDK reports it already initialized.
 */
package cn.valririo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.valririo.common.LogUtil;

import com.tencent.smtt.sdk.QbSdk;

public class PreLoadX5Service extends Service {
    /**
     * Passed to initX5Environment; both hooks only write trace logs.
     */
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean isX5core) {
            LogUtil.trace("PreLoadX5Service, onViewInitFinished is " + isX5core);
        }
        @Override
        public void onCoreInitFinished() {
            LogUtil.trace("PreLoadX5Service, 预加载中...onCoreInitFinished");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
        preinitX5WebCore();
    }

    private void initX5(){
        QbSdk.initX5Environment(getApplicationContext(), cb);
        LogUtil.trace("PreLoadX5Service, 预加载中...");
    }
    private void preinitX5WebCore(){
        // Skips preInit when the SDK reports the core already initialized.
        if (!QbSdk.isTbsCoreInited()) {
            LogUtil.trace("PreLoadX5Service, 预加载中...preinitX5WebCore");
            QbSdk.preInit(getApplicationContext(),null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind.
        return null;
    }
}
