/*
 * Base application class that runs the SDK setup only in the app's main process. The setup order
 * is fixed: onSdkInit for subclass configuration, then ad manager init, then onAppCreated. Other
 * processes of the same app run none of the three.
 */
package com.dordevo.adx.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import ads.core.AdManager;

/**
 * 需要在继承重新onAppCreated和onSdkInit方法
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // isMainProcess returns false when the lookup fails, so in that case none of the setup
        // below runs either.
        if (isMainProcess(this)) {
            onSdkInit(this);
            AdManager.getInstance().init(this);
            onAppCreated(this);
        }
    }

    /**
     * 当前App的所有配置,初始化值
     */
    public void onSdkInit(Context application) {
    }

    public void onAppCreated(Context application) {
    }

    /**
     * Finds this process's name by matching its pid in the running-process list, then compares it
     * with the package name, which Android uses as the main process name by default. If no process
     * matches or anything throws, name stays null and the result is false.
     */
    private static boolean isMainProcess(Context application) {
        String name = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    name = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null != name && name.equals(application.getPackageName()));
    }
}
