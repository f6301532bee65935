// Stand-in for the foundation network SDK: an HTTP answer; its entity holds the body.
package com.didichuxing.foundation.net.rpc.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class HttpRpcResponse {
    private final int status;
    private final byte[] body;

    public HttpRpcResponse(int status, byte[] body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public Entity getEntity() {
        return new Entity();
    }

    public final class Entity {
        public InputStream getContent() {
            return new ByteArrayInputStream(body);
        }
    }
}
