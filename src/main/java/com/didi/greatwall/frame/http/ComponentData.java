/*
 * Serializable holder for one component entry of a scene response: an id, an integer type and a
 * verify flag, with getters, setters and a toString for logging.
 */
package com.didi.greatwall.frame.http;

import java.io.Serializable;

public class ComponentData implements Serializable {


    /**
     * Type values 1 to 3; nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;


    /**
     * 组件Id
     */
    private String id;
    /**
     * 类型
     */
    private int type;

    /**
     * 是否验证
     */
    private boolean verify;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        return "ComponentData{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", verify=" + verify +
                '}';
    }

}
