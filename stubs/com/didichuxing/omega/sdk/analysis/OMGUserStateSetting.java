// Stand-in for the Omega event-tracking SDK: the user's consent states.
package com.didichuxing.omega.sdk.analysis;

public class OMGUserStateSetting {
    public enum OMGUserState {
        OMGUserStateNotAuthorized,
        OMGUserStateFullAuthorized
    }
}
