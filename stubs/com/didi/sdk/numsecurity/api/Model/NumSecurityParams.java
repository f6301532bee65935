// Stand-in for the number-security SDK: the parameters of a binding or a call.
package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

public class NumSecurityParams {
    public NsConstant.RoleIdentity roleIdentity;
    public int bizId;
    public String bindId;
    public String bindData;
    public String orderId;
    public int cityId;
    public String uid;
    public String token;
    public String callerTel;
    public int callerRole;
    public String calledTel;
    public int calledRole;
    public String customerServiceNumber;
}
