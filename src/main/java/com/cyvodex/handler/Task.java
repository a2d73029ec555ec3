/*
 * A runnable Result that can be given the Queue<Task> pool it belongs to.
 */
package com.cyvodex.handler;

import java.util.Queue;

public interface Task extends Runnable, Result {
    void setPool(Queue<Task> pool);
}
