package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;

/** The passenger's route preferences as the server echoes them; no fields are read. */
public final class UserPreferConf extends Message {
    private UserPreferConf(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserPreferConf;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<UserPreferConf> {
        @Override
        public UserPreferConf build() {
            return new UserPreferConf(this);
        }
    }
}
