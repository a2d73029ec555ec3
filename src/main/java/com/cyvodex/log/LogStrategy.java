package com.cyvodex.log;

/**
 * Where the log is output to, console, file, p2esdk ...
 * */
public interface LogStrategy {
    void log(LogDetails logDetails);
}
