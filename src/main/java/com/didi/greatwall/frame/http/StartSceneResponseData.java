/*
 * Payload of the requestPass call in GreatWallHttp.GreatWallRequest: a result code, the greatId of
 * the flow, a message, a returnComp string and a list of ComponentData entries, with getters,
 * setters and a logging toString.
 */
package com.didi.greatwall.frame.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StartSceneResponseData implements Serializable {

    /**
     * 响应码
     */
    private int code;
    /**
     * 流程串ID
     */
    private String greatId;
    /**
     * 流程执行结果信息
     */
    private String msg;
    private String returnComp;
    /**
     * Starts as an empty ArrayList, but setComponents stores whatever list it is given, null
     * included, and getComponents returns that same list object, so callers can change it in
     * place.
     */
    private List<ComponentData> components = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<ComponentData> getComponents() {
        return components;
    }

    public String getGreatId() {
        return greatId;
    }

    public String getMsg() {
        return msg;
    }

    public String getReturnComp() {
        return returnComp;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setComponents(List<ComponentData> components) {
        this.components = components;
    }

    public void setGreatId(String greatId) {
        this.greatId = greatId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturnComp(String returnComp) {
        this.returnComp = returnComp;
    }


    @Override
    public String toString() {
        return "StartSceneResponseData{" +
                "code=" + code +
                ", GREAT_ID='" + greatId + '\'' +
                ", msg='" + msg + '\'' +
                ", returnComp='" + returnComp + '\'' +
                ", components=" + components +
                '}';
    }
}
