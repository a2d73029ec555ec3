/*
 * Checks EventManager's delivery rules and StateMachine's transition order by having every
 * callback append a line to the shared static log, which is cleared before each test. The event
 * test registers one listener twice, sends twice and broadcasts three times, then compares the
 * whole log. The state test moves through two IState classes and compares their enter and exit
 * lines.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.event.IEvent;
import com.cyvodex.fsm.IState;
import com.cyvodex.fsm.StateMachine;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** EventManager's send and broadcast, and the state machine's exit/enter order. */
public class EventAndStateTest {

    static final List<String> log = new ArrayList<>();

    @Before
    public void clearLog() {
        log.clear();
    }

    @Test
    public void sendDropsItsListenersAndBroadcastKeepsThem() {
        EventManager events = new EventManager();
        IEvent listener = (event, data) -> log.add(event + ":" + data);
        events.registerEvent(EEventType.PushNewGame, listener);
        // The double registration still logs "a" only once, and nothing is logged for "b". So a
        // send uses up the event's registrations, while the broadcasts below keep theirs.
        events.registerEvent(EEventType.PushNewGame, listener);
        events.sendMessage(EEventType.PushNewGame, "a");
        events.sendMessage(EEventType.PushNewGame, "b");

        events.registerEvent(EEventType.PushRwardList, listener);
        events.broadcastMessage(EEventType.PushRwardList, "c");
        // A broadcast by the enum and one by the event's name string both reach the listener.
        // After unregisterEvent, "e" reaches nobody.
        events.broadcastMessage("PushRwardList", "d");
        events.unregisterEvent(EEventType.PushRwardList, listener);
        events.broadcastMessage(EEventType.PushRwardList, "e");

        assertEquals(List.of("PushNewGame:a", "PushRwardList:c", "PushRwardList:d"), log);
    }

    public static class First implements IState {
        /**
         * For the first state entered, before is null; args is whatever nextState passed, here
         * true.
         */
        public void enter(IState before, Object args) { log.add("enter First after " + before + " with " + args); }
        public void exit() { log.add("exit First"); }
    }

    public static class Second implements IState {
        public void enter(IState before, Object args) { log.add("enter Second after " + before.getClass().getSimpleName()); }
        public void exit() { log.add("exit Second"); }
    }

    @Test
    public void stateMachineExitsTheOldStateBeforeEnteringTheNew() {
        StateMachine machine = new StateMachine();
        // The two-argument nextState hands its second argument to enter. The one-argument form is
        // used for Second, whose enter ignores args.
        machine.nextState(First.class, true);
        machine.nextState(Second.class);
        assertSame(Second.class, machine.getCurrentState().getClass());
        // The expected log shows that the old state's exit runs before the new state's enter, and
        // that enter receives the old state's instance.
        assertEquals(List.of("enter First after null with true", "exit First", "enter Second after First"), log);
    }
}
