/*
 * A model type that declares no fields, methods or nested types.
 */
package com.didi.navi.outer.model;

public class MissionInfo {

}
