package com.hb.zr_pro.base;

import android.app.Application;
import android.content.Context;

import com.hb.zr_pro.runtimePermissions.PermissionChecker;

/**
 * The application: one application context under every static name the code reads.
 */
public class ProjectApplication extends Application {
    public static Context appContext;
    public static Context context;
    public static Context cxt;
    public static Context sContext;
    private static ProjectApplication instance;
    private static PermissionChecker permissionChecker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = context = cxt = sContext = getApplicationContext();
        permissionChecker = new PermissionChecker(this);
    }

    public static ProjectApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }
}
