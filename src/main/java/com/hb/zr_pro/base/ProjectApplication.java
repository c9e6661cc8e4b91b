/*
 * Android runs onCreate before any activity starts. onCreate stores the instance, its application
 * context and a new PermissionChecker in static fields, so code without a Context can reach them.
 * Each getter returns null if it is called before onCreate has run.
 */
package com.hb.zr_pro.base;

import android.app.Application;
import android.content.Context;

import com.hb.zr_pro.runtimePermissions.PermissionChecker;

/**
 * The application: keeps the application context for code that has none of its own.
 */
public class ProjectApplication extends Application {
    public static Context context;
    private static ProjectApplication instance;
    private static PermissionChecker permissionChecker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        permissionChecker = new PermissionChecker(this);
    }

    public static ProjectApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }
}
