/*
 * Callback with no arguments and no return value, run through call().
 */
package com.cyvodex.handler.runnable;

public interface Action {
    void call();
}
