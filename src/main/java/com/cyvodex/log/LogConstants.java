/*
 * Holds the default log tag string.
 */
package com.cyvodex.log;

public interface LogConstants {
    String DEFAULT_TAG = "P2ESDK";
}
