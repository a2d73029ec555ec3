/*
 * Keeps a process-wide map from event type to listener list and dispatches to it. sendMessage is
 * one-shot: it calls each listener and then drops the whole list, so listeners must register again
 * to hear the next send, while broadcastMessage calls them and keeps the list. Every method is
 * synchronized on the manager, so handlers run while its lock is held.
 */
package com.cyvodex.event;

import java.util.ArrayList;
import java.util.HashMap;

public class EventManager {

    private static EventManager instance = new EventManager();

    private HashMap<EEventType, ArrayList<IEvent>> eventSet = new HashMap<EEventType, ArrayList<IEvent>>();

    /**
     * Public, so other instances with their own separate maps can exist besides the one
     * getInstance returns.
     */
    public EventManager() {

    }

    public static EventManager getInstance() {

        return instance;
    }

    synchronized public void sendMessage(EEventType eventType, Object data) {
        if (eventSet.containsKey(eventType)) {

            ArrayList<IEvent> list = eventSet.get(eventType);
            for (IEvent obj : list) {
                obj.handleMessage(eventType.toString(), data);
            }

            // Removes the type after delivery, e.g. registering A and then sending twice reaches A
            // only on the first send.
            eventSet.remove(eventType);
        }
    }

    synchronized public void sendMessage(String name, Object data) {
        // valueOf throws IllegalArgumentException for a name that matches no EEventType constant.
        sendMessage(EEventType.valueOf(name), data);
    }

    synchronized public void sendMessage(String msg) {
        sendMessage(EEventType.valueOf(msg));
    }

    synchronized public void broadcastMessage(String name, Object data) {
        broadcastMessage(EEventType.valueOf(name), data);
    }

    synchronized public void broadcastMessage(String msg) {
        broadcastMessage(EEventType.valueOf(msg));
    }

    synchronized public void broadcastMessage(EEventType eventType, Object data) {
        if (eventSet.containsKey(eventType)) {

            ArrayList<IEvent> list = eventSet.get(eventType);
            for (IEvent obj : list) {
                obj.handleMessage(eventType.toString(), data);
            }

        }
    }

    synchronized public void sendMessage(EEventType eventType) {
        sendMessage(eventType, null);
    }

    synchronized public void broadcastMessage(EEventType eventType) {
        broadcastMessage(eventType, null);
    }

    synchronized public void registerEvent(EEventType eventType, IEvent obj) {
        if (!eventSet.containsKey(eventType)) {
            ArrayList<IEvent> list = new ArrayList<IEvent>();
            list.add(obj);
            eventSet.put(eventType, list);
        } else {
            // Registering the same listener again (by equals) is ignored, so each is called once
            // per dispatch.
            if (!eventSet.get(eventType).contains(obj)) {
                eventSet.get(eventType).add(obj);
            }
        }
    }

    synchronized public void registerEvent(String name, IEvent obj) {
        this.registerEvent(EEventType.valueOf(name), obj);
    }


    synchronized public void unregisterEvent(String name, IEvent obj) {
        unregisterEvent(EEventType.valueOf(name), obj);
    }

    synchronized public void unregisterEvent(EEventType eventType, IEvent obj) {
        if (eventSet.containsKey(eventType)) {
            if (eventSet.get(eventType).size() > 0) {
                // Removes the first equal entry; an emptied list stays in the map.
                eventSet.get(eventType).remove(obj);
            }
        }
    }


}
