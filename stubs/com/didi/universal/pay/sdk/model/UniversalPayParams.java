// Stand-in for the universal cashier SDK: what one payment is for.
package com.didi.universal.pay.sdk.model;

public class UniversalPayParams {
    public String outTradeId;
    public String outToken;
    public String wxAppid;
    public String tcTerminal;
}
