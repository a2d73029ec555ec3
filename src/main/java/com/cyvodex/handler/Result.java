/*
 * Handle for submitted work that can be cancelled or checked for completion.
 */
package com.cyvodex.handler;

public interface Result {
    void cancel();

    boolean isDone();
}
