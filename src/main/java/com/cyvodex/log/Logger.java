/*
 * Static entry to logging. Every method forwards to one shared LoggerPrinter, which formats the
 * message and hands it to the adapters registered through addAdapter. Until an adapter is added,
 * calls produce no output.
 */
package com.cyvodex.log;

/**
 * 日志入口
 */
public final class Logger {

    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static void addAdapter(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void e(String message, Object... args) {
        printer.e(message, args);
    }

    /**
     * Logs at ERROR with an empty message, so PrettyFormatStrategy prints only the stack trace.
     */
    public static void e(Throwable throwable) {
        printer.e(throwable, "");
    }
}
