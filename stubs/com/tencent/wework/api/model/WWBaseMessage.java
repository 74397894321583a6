// Stand-in for the WeCom SDK's request base class.
package com.tencent.wework.api.model;

public abstract class WWBaseMessage extends BaseMessage {
    public String schema;
    public String appId;
    public String agentId;
    public String destPkg;
    public String sKey;

    public void setDestPkg(String destPkg) {
        this.destPkg = destPkg;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }
}
