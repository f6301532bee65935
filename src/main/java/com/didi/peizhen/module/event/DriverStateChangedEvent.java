/*
 * Plain event holding a message plus the state codes before and after a change.
 */
package com.didi.peizhen.module.event;

public class DriverStateChangedEvent {
        public String message;

        public int fromState;
        public int toState;

}
