/*
 * Holds one current IState and replaces it on nextState by building a fresh instance of the given
 * class through its public no-argument constructor.
 */
package com.cyvodex.fsm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class StateMachine {
    private static StateMachine instance = new StateMachine();

    public static StateMachine getInstance() {
        return instance;
    }

    public void nextState(Class<? extends IState> stateClass) {
        nextState(stateClass,null);
    }

    public void nextState(Class<? extends IState> stateClass,Object args) {
        // exit runs before construction, so if the new state cannot be built the exited state
        // stays current and the reflection error is only printed.
        if (currentState != null) {
            currentState.exit();
        }
        try {
            Constructor<?> constructor = stateClass.getConstructor();
            IState state = (IState) constructor.newInstance();
            // enter sees the previous state, null on the first transition; currentState switches
            // only after enter returns normally.
            state.enter(currentState,args);
            currentState = state;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private IState currentState;

    public IState getCurrentState() {
        return currentState;
    }

}
