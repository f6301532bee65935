/*
 * An empty class with no members of its own.
 */
package com.didi.map.travel;

public class PassengerController {

}
