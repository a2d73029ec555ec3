/*
 * Contract for running a Task asynchronously or synchronously, and disposing afterwards.
 */
package com.cyvodex.handler;

public interface Poster {
    int ASYNC = 1;
    int SYNC  = 2;

    void async(Task task);

    void sync(Task task);

    void dispose();
}
