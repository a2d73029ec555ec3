/*
 * Passes log entries whose priority reaches a minimum on to a LogStrategy. The tag plays no part
 * in the check.
 */
package com.cyvodex.log;

/**
 * 输出到 Logcat，低于最小级别的日志不输出
 */
public class AndroidLogAdapter implements LogAdapter {

    private final LogStrategy logStrategy;
    private final int minPriority;

    public AndroidLogAdapter(LogStrategy logStrategy, int minPriority) {
        this.logStrategy = logStrategy;
        this.minPriority = minPriority;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        // The check is inclusive: with minPriority Log.INFO (4), INFO, WARN and ERROR pass, but
        // DEBUG (3) does not.
        return priority >= minPriority;
    }

    @Override
    public void log(LogDetails logDetails) {
        logStrategy.log(logDetails);
    }
}
