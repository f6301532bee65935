// Stand-in for the unified sign-in SDK's server environments.
package com.didi.unifylogin.base.net;

public enum LoginEnvironment {
    RELEASE, DEBUG
}
