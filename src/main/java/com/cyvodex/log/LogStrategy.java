package com.cyvodex.log;

/**
 * Where the log is output to, console, file, logcat ...
 * */
public interface LogStrategy {
    /**
     * Takes the whole LogDetails record rather than preformatted text.
     */
    void log(LogDetails logDetails);
}
