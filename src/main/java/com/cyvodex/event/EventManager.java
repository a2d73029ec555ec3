package com.cyvodex.event;

import java.util.ArrayList;
import java.util.HashMap;

public class EventManager {

    private static EventManager instacne = new EventManager();

    private HashMap<EEventType, ArrayList<IEvent>> eventSet = new HashMap<EEventType, ArrayList<IEvent>>();

    public EventManager() {

    }

    public static EventManager getInstance() {

        return instacne;
    }

    synchronized public void sendMessage(EEventType EEventType, Object pbuf) {
        if (eventSet.containsKey(EEventType)) {

            ArrayList<IEvent> list = (ArrayList<IEvent>) eventSet.get(EEventType);
            for (IEvent obj : list) {
                obj.handleMessage(EEventType.toString(), pbuf);
            }

            eventSet.remove(EEventType);
        }
    }

    synchronized public void sendMessage(String name, Object data) {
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

    synchronized public void broadcastMessage(EEventType EEventType, Object pbuf) {
        if (eventSet.containsKey(EEventType)) {

            ArrayList<IEvent> list = (ArrayList<IEvent>) eventSet.get(EEventType);
            for (IEvent obj : list) {
                obj.handleMessage(EEventType.toString(), pbuf);
            }

        }
    }

    synchronized public void sendMessage(EEventType EEventType) {
        sendMessage(EEventType, null);
    }

    synchronized public void broadcastMessage(EEventType EEventType) {
        broadcastMessage(EEventType, null);
    }

    synchronized public void registerEvent(EEventType EEventType, IEvent obj) {
        if (!eventSet.containsKey(EEventType)) {
            ArrayList<IEvent> list = new ArrayList<IEvent>();
            list.add(obj);
            eventSet.put(EEventType, list);
        } else {
            if (!eventSet.get(EEventType).contains(obj)) {
                eventSet.get(EEventType).add(obj);
            }
        }
    }

    synchronized public void registerEvent(String Name, IEvent obj) {
        this.registerEvent(EEventType.valueOf(Name), obj);
    }


    synchronized public void unregisterEvent(String Name, IEvent obj) {
        unregisterEvent(EEventType.valueOf(Name), obj);
    }

    synchronized public void unregisterEvent(EEventType EEventType, IEvent obj) {
        if (eventSet.containsKey(EEventType)) {
            if (eventSet.get(EEventType).size() > 0) {
                eventSet.get(EEventType).remove(obj);
            }
        }
    }


}
