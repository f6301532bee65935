// Stand-in for the UniversalPay cashier SDK: the order a cashier is opened for.
package com.didi.cons.util;

public class UniversalPayParamsAPI {
    public String outTradeId;
    public String outToken;
    public String wxAppid;
    public String tcTerminal;
}
