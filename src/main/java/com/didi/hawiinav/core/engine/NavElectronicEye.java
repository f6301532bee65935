/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.didi.hawiinav.core.engine;

public class NavElectronicEye {

}
