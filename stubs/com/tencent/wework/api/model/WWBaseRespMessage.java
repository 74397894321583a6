// Stand-in for the WeCom SDK's reply base class.
package com.tencent.wework.api.model;

public abstract class WWBaseRespMessage extends BaseMessage {
    public String descPkg;
    public String errMsg;
    public int errCode;
    public String schema;
    public String appId;
    public String newSessionKey;
}
