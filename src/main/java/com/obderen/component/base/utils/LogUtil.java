package com.obderen.component.base.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.Printer;

/**
 * Thin static wrapper over Logger so callers do not depend on the library directly.
 */
public class LogUtil {

    private LogUtil() {

    }

    /**
     * @param showThreadInfo 是否显示线程信息
     * @param methodCount    methodCount 显示多少行方法
     * @param methodOffset   偏移
     * @param tag            日志Tag
     */
    public static void init(boolean showThreadInfo, int methodCount, int methodOffset, String tag) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(showThreadInfo)  // 线程信息
                .methodCount(methodCount)        // 显示多少行方法
                .methodOffset(methodOffset)      // 偏移
                .logStrategy(new LogcatLogStrategy())// 日志打印策略
                .tag(tag)                        // 每个日志的Tag
                .build();
        // The override only defers to the default, so every priority is logged.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return super.isLoggable(priority, tag);
            }
        });
    }

    /**
     * Log with a custom tag
     *
     * @param tag 自定义Tag
     * @return Printer
     */
    public static Printer t(String tag) {
        // The tag applies only to the next log call made through the returned Printer.
        return Logger.t(tag);
    }


    public static void log(int priority, String tag, String message, Throwable t) {
        Logger.log(priority, tag, message, t);
    }

    /**
     * Message uses format arguments, so a literal percent sign in the message must be escaped.
     */
    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void d(Object object) {
        Logger.d(object);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    /**
     * Passes a null throwable so the error logs without a stack trace.
     */
    public static void e(String message, Object... args) {
        Logger.e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void wtf(String message, Object... args) {
        Logger.wtf(message, args);
    }

    /**
     * Formats the json content and print it
     *
     * @param json the json content
     */
    public static void json(String json) {
        Logger.json(json);
    }

    /**
     * Formats the xml content and print it
     *
     * @param xml the xml content
     */
    public static void xml(String xml) {
        Logger.xml(xml);
    }

}
