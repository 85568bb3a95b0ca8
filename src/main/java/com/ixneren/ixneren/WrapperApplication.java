/*
 * Application that stores itself in a static field on create, so code without a Context, such as
 * ImVoDao, can reach it.
 */
package com.ixneren.ixneren;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMManager;

public class WrapperApplication extends Application {
    private static WrapperApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until onCreate has run.
     */
    public static WrapperApplication getInstance() {
        return instance;
    }

    public String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }
}
