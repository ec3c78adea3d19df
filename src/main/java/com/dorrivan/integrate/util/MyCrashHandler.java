/*
 * Becomes the process's default uncaught-exception handler while remembering the one it replaced.
 * On a crash it writes the stack trace into a string, sends it through LogUtil.reportLog with the
 * thread name, then passes the exception to the previous handler so the usual crash handling still
 * follows.
 */
package com.dorrivan.integrate.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常处理：上报未捕获的异常后交给原来的处理器
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static MyCrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyCrashHandler() {
    }

    public static MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Without this check a second init would store this object as its own previous handler,
        // and uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        LogUtil.reportLog("crash in " + thread.getName() + ": " + writer);
        // With no previous handler the thread simply ends after the report.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
