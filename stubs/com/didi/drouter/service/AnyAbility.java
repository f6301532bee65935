// Stand-in for the DRouter router: the function type of a service that offers anything.
package com.didi.drouter.service;

public interface AnyAbility {
}
