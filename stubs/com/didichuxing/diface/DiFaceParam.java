// Stand-in for the face-recognition engine SDK: one recognition request (v/J/L/B/z are the short
// names of the setters).
package com.didichuxing.diface;

public class DiFaceParam {
    public int bizCode;
    public String sessionId;
    public String token;
    public String baseUrl;
    public String data;

    public void setBizCode(int bizCode) { this.bizCode = bizCode; }
    public void v(int bizCode) { setBizCode(bizCode); }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void J(String sessionId) { setSessionId(sessionId); }
    public void setToken(String token) { this.token = token; }
    public void L(String token) { setToken(token); }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public void B(String baseUrl) { setBaseUrl(baseUrl); }
    public void setData(String data) { this.data = data; }
    public void z(String data) { setData(data); }
}
