// Stand-in for the WeChat open SDK: a message shared between WeChat and the app.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String messageExt;
}
