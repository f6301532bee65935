/*
 * A request type for calculatePassengerRoute that declares no fields or behaviour.
 */
package com.didi.navi.outer.json;

public class PassengerRouteReq {

}
