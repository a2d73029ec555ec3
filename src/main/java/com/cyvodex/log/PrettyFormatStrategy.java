/*
 * Writes one entry to Logcat as several lines under a tag based on LogConstants.DEFAULT_TAG. It
 * prints the thread name if enabled, then up to methodCount caller frames, then the message with
 * any throwable's stack trace appended. Instances come only from Builder, which defaults to two
 * frames with thread info on.
 */
package com.cyvodex.log;

import android.util.Log;

/**
 * 格式化日志：可带线程信息和调用方法栈，输出到 {@link Log}
 */
public class PrettyFormatStrategy implements LogStrategy {

    private final int methodCount;
    private final boolean showThreadInfo;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        showThreadInfo = builder.showThreadInfo;
    }

    @Override
    public void log(LogDetails logDetails) {
        // A per-call tag is joined with a dash: tag "net" gives DEFAULT_TAG + "-net". With no tag,
        // the default tag is used alone.
        String tag = logDetails.getTag() == null ? LogConstants.DEFAULT_TAG : LogConstants.DEFAULT_TAG + "-" + logDetails.getTag();
        int priority = logDetails.getPriority();
        if (showThreadInfo) {
            Log.println(priority, tag, "Thread: " + Thread.currentThread().getName());
        }
        int printed = 0;
        // Frames from the logging package are skipped, including this method, the adapter,
        // LoggerPrinter and Logger, so the printed frames are the callers. With methodCount 2,
        // these are the caller of Logger and that caller's caller. A methodCount of 0 prints no
        // frames.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (printed >= methodCount) {
                break;
            }
            if (!className.startsWith(LogDetails.class.getPackage().getName())) {
                Log.println(priority, tag, className + "." + element.getMethodName() + " (" + element.getFileName() + ":" + element.getLineNumber() + ")");
                printed++;
            }
        }
        String message = logDetails.getMessage();
        if (logDetails.getThrowable() != null) {
            // With a throwable, the message becomes "message : stack trace", or just the stack
            // trace when the message is null or empty.
            message = (message == null || message.isEmpty() ? "" : message + " : ") + Log.getStackTraceString(logDetails.getThrowable());
        }
        // A null message is printed as the text "null".
        Log.println(priority, tag, message == null ? "null" : message);
    }

    public static class Builder {
        private int methodCount = 2;
        private boolean showThreadInfo = true;

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
