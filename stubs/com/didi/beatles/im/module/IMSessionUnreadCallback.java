// Stand-in for the IM SDK: hears the number of unread IM messages.
package com.didi.beatles.im.module;

public interface IMSessionUnreadCallback {
    void unReadCount(int count);
}
