/*
 * Immutable record of one log call. LoggerPrinter builds one for each adapter that accepts the
 * call, and PrettyFormatStrategy reads it. The tag and throwable may be null.
 */
package com.cyvodex.log;

/**
 * 一条日志的内容
 */
public class LogDetails {

    private final int priority;
    private final String tag;
    private final String message;
    private final Throwable throwable;

    public LogDetails(int priority, String tag, String message, Throwable throwable) {
        this.priority = priority;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
