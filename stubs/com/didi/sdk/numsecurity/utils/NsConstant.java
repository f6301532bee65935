// Stand-in for the number-security SDK: its constants.
package com.didi.sdk.numsecurity.utils;

public class NsConstant {
    public enum RoleIdentity { PASSENGER, DRIVER }
}
