package com.cyvodex.log;

public interface Printer {
    /** Provide the tag for the next log */
    void tag(String tag);

    /** Debug logs */
    void d(String message, Object... args);
    /**
     * Logs an object directly, without a format string.
     */
    void d(Object object);

    /** Error logs */
    void e(String message, Object... args);
    /**
     * The Throwable overloads take the exception first, followed by the format message.
     */
    void e(Throwable throwable, String message, Object... args);

    /** Warning logs */
    void w(String message, Object... args);
    void w(Throwable th, String message, Object... args);

    /** Info logs */
    void i(String message, Object... args);

    /** Verbose logs */
    void v(String message, Object... args);

    /** Json logs */
    void json(Object obj);

    /** Custom Logs */
    void log(int priority, Throwable th, String tag, String message);

    /** Manage Adapters */
    void addAdapter(LogAdapter adapter);
    void clearAdapters();
    void removeAdapter(LogAdapter adapter);
}
