package com.didi.speechsynthesizer.player;

/**
 * Controls of a speech player.
 */
public interface PlayerController {

    void start();

    void stop();

    void pause();

    void resume();
}
