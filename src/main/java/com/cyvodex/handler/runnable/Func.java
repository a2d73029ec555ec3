/*
 * Callback with no arguments that returns a value of type Ret from call().
 */
package com.cyvodex.handler.runnable;

public interface Func<Ret> {
    Ret call();
}
