/*
 * Turns each logging call into a LogDetails and offers it to every registered adapter whose
 * isLoggable accepts its priority. Level methods map to android.util.Log constants. The message is
 * filled in with String.format only when arguments are given. A tag set with tag applies to the
 * next call on the same thread only. The adapter list is used under the object's lock, so
 * registering adapters and logging do not overlap.
 */
package com.cyvodex.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Printer} 的实现：格式化后交给每个允许输出的 {@link LogAdapter}
 */
class LoggerPrinter implements Printer {

    /**
     * Per-thread tag, used by the next log call on that thread and then removed.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final List<LogAdapter> logAdapters = new ArrayList<>();

    @Override
    public void tag(String tag) {
        // A null tag is ignored; it does not clear a tag set earlier.
        if (tag != null) {
            localTag.set(tag);
        }
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(Object object) {
        // Uses String.valueOf, so a null object logs as "null". No arguments are passed, so no
        // formatting is done.
        log(Log.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        w(null, message, args);
    }

    @Override
    public void w(Throwable th, String message, Object... args) {
        log(Log.WARN, th, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void json(Object obj) {
        // Does no JSON formatting; the object is logged the same way as d(Object).
        d(obj);
    }

    @Override
    public synchronized void log(int priority, Throwable th, String tag, String message) {
        // A new LogDetails is made for each accepting adapter. Adapters run in the order they were
        // added, while the lock is held.
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(new LogDetails(priority, tag, message, th));
            }
        }
    }

    @Override
    public synchronized void addAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    @Override
    public synchronized void clearAdapters() {
        logAdapters.clear();
    }

    @Override
    public synchronized void removeAdapter(LogAdapter adapter) {
        logAdapters.remove(adapter);
    }

    private void log(int priority, Throwable throwable, String message, Object... args) {
        // Reading and then removing the tag makes it one-shot, so a tag set for one call does not
        // carry over to the next.
        String tag = localTag.get();
        localTag.remove();
        log(priority, throwable, tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        // Without arguments the message is returned as given. A message containing a literal % is
        // therefore never passed to String.format.
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
