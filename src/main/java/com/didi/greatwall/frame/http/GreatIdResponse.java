/*
 * Response payload carrying a greatId; toString puts BaseData's output first, so code and msg
 * appear before it.
 */
package com.didi.greatwall.frame.http;

public class GreatIdResponse extends BaseData {

    public String greatId;

    @Override
    public String toString() {
        return super.toString() + "GreatIdResponse{" +
                "GREAT_ID='" + greatId + '\'' +
                '}';
    }
}
