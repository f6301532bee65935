// Stand-in for the Apollo remote-toggle SDK: the toggle given for a name that is not known (off).
package com.didichuxing.apollo.sdk;

public class EmptyToggle extends Apollo.Toggle {
    public EmptyToggle(String name) {
        super(name, false, null, null, null);
    }
}
