package com.didi.security.diface.protocol;

/** The face agreement is signed (or needs no signing): the collection can go on. */
public class AlreadySignedEvent {
}
