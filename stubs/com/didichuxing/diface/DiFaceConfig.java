// Stand-in for the face-recognition engine SDK: its setup (b/a are the short names of
// setContext/build).
package com.didichuxing.diface;

import android.content.Context;

public class DiFaceConfig {
    public final Context context;

    DiFaceConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder b(Context context) {
            return setContext(context);
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(context);
        }

        public DiFaceConfig a() {
            return build();
        }
    }
}
