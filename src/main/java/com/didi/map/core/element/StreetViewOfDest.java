/*
 * A class with no fields or methods, so its instances carry no data.
 */
package com.didi.map.core.element;

public class StreetViewOfDest {

}
