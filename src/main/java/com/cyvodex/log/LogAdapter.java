package com.cyvodex.log;

/**
 * isLoggable acts as the filter, and log receives each entry that passes it.
 */
public interface LogAdapter {
    /** Determines whether to output log */
    boolean isLoggable(int priority, String tag);

    /** Each log will use this pipeline */
    void log(LogDetails logDetails);
}
