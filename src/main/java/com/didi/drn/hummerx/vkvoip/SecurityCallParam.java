/*
 * Carries one protected call's inputs and turns them into new NumSecurityParams objects.
 * toBindParams copies only the binding, order, city and user fields. toCallParams starts from it
 * and adds the caller, called and customer-service fields.
 */
package com.didi.drn.hummerx.vkvoip;

import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;

/**
 * One call: the binding it belongs to, both parties and the order.
 */
public class SecurityCallParam {
    public int bizId;
    public String bindId;
    public String bindData;
    public String orderId;
    public String callerTel;
    public int callerRole;
    public String calledTel;
    public int calledRole;
    public int cityId;
    public String uid;
    public String token;
    public String customerServiceNumber;

    /** The parameters of the binding. */
    public NumSecurityParams toBindParams() {
        NumSecurityParams p = new NumSecurityParams();
        p.bizId = bizId;
        p.bindId = bindId;
        p.bindData = bindData;
        p.orderId = orderId;
        p.cityId = cityId;
        p.uid = uid;
        p.token = token;
        return p;
    }

    /** The parameters of the call: the binding and both parties. */
    public NumSecurityParams toCallParams() {
        // Starting from toBindParams makes the binding fields identical in both parameter sets.
        NumSecurityParams p = toBindParams();
        p.callerTel = callerTel;
        p.callerRole = callerRole;
        p.calledTel = calledTel;
        p.calledRole = calledRole;
        p.customerServiceNumber = customerServiceNumber;
        return p;
    }

    @Override
    public String toString() {
        // Phone numbers, bindData, uid, token and the customer-service number are left out, so a
        // logged param shows none of them.
        return "SecurityCallParam{bizId=" + bizId + ", bindId=" + bindId + ", orderId=" + orderId
                + ", callerRole=" + callerRole + ", calledRole=" + calledRole + ", cityId=" + cityId + "}";
    }
}
