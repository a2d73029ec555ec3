/*
 * States run by StateMachine, which calls the old state's exit before the new state's enter.
 */
package com.cyvodex.fsm;

public interface IState {
    //    进入此状态
    void enter(IState beforeState, Object args);
    //    离开此状态
    void exit();
}
