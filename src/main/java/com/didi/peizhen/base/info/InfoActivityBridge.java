/*
 * Implements InfoUI as a serializable handle. Each instance gets a random UUID when it is created,
 * and close() marks it dead, sets the close command and posts the handle itself on the event bus
 * so subscribers can act on it.
 */
package com.didi.peizhen.base.info;

import com.didi.peizhen.base.eventbus.EventManager;

import java.io.Serializable;

public class InfoActivityBridge implements InfoUI, Serializable {

    public final static int CMD_CLOSE = 1;

    public final String UUID = java.util.UUID.randomUUID().toString();

    private boolean alive = true;

    public int command = -1;

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public void close() {
        alive = false;
        command = CMD_CLOSE;
        EventManager.post(this);
    }
}
