/*
 * Defines three integer parameter constants with the values 1, 2 and 3.
 */
package com.didi.peizhen.omega;

public interface OMGEventQuarkParameter {
    int paramOne = 1;
    int paramTwo = 2;
    int paramThree = 3;
}
