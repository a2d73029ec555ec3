/*
 * Listener for EventManager; eventType arrives as the EEventType constant name.
 */
package com.cyvodex.event;

public interface IEvent {
    public void handleMessage(String eventType, Object data);
}
