/*
 * Mutable holder for one KOP call, filled from a JS map by DJAsyncKopServiceImpl.parseRequest,
 * which never sets namespace.
 */
package com.didi.peizhen.drn.turbomodules.kop;

import java.io.Serializable;
import java.util.Map;

public class KopRequest implements Serializable {
    public String apiName;
    public String apiVersion;
    public String filePath;
    public Map<String, String> headers;
    public String namespace;
    public Map<String, Object> params;
}
