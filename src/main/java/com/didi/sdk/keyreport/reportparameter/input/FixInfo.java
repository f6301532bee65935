/*
 * A Serializable holder for the fixed facts of one report entry: phone number, product ID, user
 * ID, client type and night mode, each with a getter and a setter.
 */
package com.didi.sdk.keyreport.reportparameter.input;

import java.io.Serializable;

/** What stays the same for one report entry: who reports, from which product, in which mode. */
public class FixInfo implements Serializable {
    private String phonenum;
    private String productid;
    private String userid;
    /** "1": the driver's client; else the passenger's. */
    private String clientType;
    /**
     * The items parsing reads this to choose the dialog's night style; it is false until set.
     */
    private boolean nightMode;

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    /**
     * Sent as product_id in the report's common parameters, next to userid as user_id.
     */
    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public String toString() {
        // Leaves out the phone number, so the printed form never shows it.
        return "FixInfo{productid=" + productid + ", userid=" + userid + ", clientType=" + clientType
                + ", nightMode=" + nightMode + '}';
    }
}
