/*
 * Runs HttpRequesters one at a time on a single dispatcher thread. The thread starts on the first
 * enqueue, sends each queued requester, spins on isDone until its callback has run, and exits once
 * the queue is empty.
 */
package com.cyvodex.net;

import com.cyvodex.bean.ResponseModel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络串行请求器
 */
public class HttpSerialRequester<T extends ResponseModel<?>> {

    private final Queue<HttpRequester<T>> requesterQueue = new ConcurrentLinkedQueue<>();
    private boolean active;

    public synchronized void enqueue(HttpRequester<T> requester) {
        requesterQueue.offer(requester);
        if (!active) {
            active = true;
            // 第一次入队时，执行出队
            dispatch();
        }
    }


    private void dispatch() {
        new Thread(() -> {
            while (true) {
                HttpRequester<T> requester = requesterQueue.poll();
                if (requester == null) {
                    // Polling again while holding the lock that enqueue uses means an item offered
                    // after the first poll is either taken here or, once active is false, makes
                    // enqueue start a new dispatcher.
                    synchronized (HttpSerialRequester.this) {
                        // 加锁后重新获取
                        requester = requesterQueue.poll();
                        if (requester == null) {
                            // 置空标记
                            active = false;
                            return;
                        }
                    }
                }
                requester.request();
                while (!requester.isDone());
            }
        }).start();

    }

}
