// Stands in for umeng's share SDK (com.umeng.socialize), which no registry serves: its debug log.
package com.umeng.socialize.utils;

public class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
