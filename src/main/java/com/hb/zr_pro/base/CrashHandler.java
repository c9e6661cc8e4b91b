/*
 * install posts a task to the main looper that calls Looper.loop() inside its own endless try
 * loop, so an exception on the main thread lands in that catch, goes to the callback, and message
 * processing resumes. Other threads reach the callback through a replacement default
 * uncaught-exception handler. uninstall restores the earlier handler and posts a QuitException,
 * the only throwable that lets the posted task return.
 */
package com.hb.zr_pro.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the main looper running after uncaught exceptions and reports them to a callback.
 */
public final class CrashHandler {
    /**
     * Thrown only by the task that uninstall posts, to end the nested loop.
     */
    static final class QuitException extends RuntimeException {
        public QuitException(String message) {
            super(message);
        }
    }

    private static  CrashCallback listener;
    private static  boolean installed;
    private static  Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Calls made while installed are ignored; being synchronized with uninstall keeps the
     * installed flag consistent.
     */
    public static synchronized void install(final CrashCallback callback) {
        if (installed) {
            return;
        }
        installed = true;
        listener = callback;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each pass restarts the main message queue after a throw; the message that threw
                // is not retried.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable throwable) {
                        if (throwable instanceof QuitException) {
                            return;
                        }
                        if (listener != null) {
                            listener.onCrash(Looper.getMainLooper().getThread(), throwable);
                        }
                    }
                }
            }
        });

        // Saved so that uninstall can put it back; the replacement handler does not call it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (listener != null) {
                    listener.onCrash(thread, throwable);
                }
            }
        });
    }

    public static synchronized void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;
        listener = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw new QuitException("Quit Cockroach.....") ;
            }
        });
    }

    public interface CrashCallback {
        void onCrash(Thread thread, Throwable throwable);
    }

    private CrashHandler() {
    }
}
