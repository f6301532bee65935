/*
 * Declares an empty event type with no fields or methods.
 */
package com.didi.hawiinav.navevent;

public class NoParkEvent {

}
