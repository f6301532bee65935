// Stand-in for the message center SDK: the base of the app's push identity provider.
package com.didi.sdk.messagecenter;

public abstract class AbsMessageCenterDataGenerator {
}
