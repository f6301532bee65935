// Stand-in for the Swarm time service: the offset of server time from device time, in milliseconds.
package com.didichuxing.swarm.toolkit;

public interface TimeService {
    long a();
}
