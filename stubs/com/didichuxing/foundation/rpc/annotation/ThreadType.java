// Stand-in for the foundation RPC SDK: the threads a callback can be called on.
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN,
    WORKER
}
