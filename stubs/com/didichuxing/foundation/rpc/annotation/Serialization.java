// Stand-in for the foundation RPC SDK: how the body is written (GsonSerializer: JSON, MultipartSerializer: multipart form; none: URL-encoded form).
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Serialization {
    Class<?> value();
}
